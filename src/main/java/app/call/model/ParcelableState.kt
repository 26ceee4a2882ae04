/*
 * Carries call session state through Android Parcels in one of two shapes: session metadata made
 * of two strings, or an empty marker object. Each shape writes its own fields in writeToParcel and
 * exposes a static CREATOR that rebuilds it. The creator must read fields back in the same order
 * they were written.
 */
package app.call.model

import android.os.Parcel
import android.os.Parcelable

sealed class ParcelableState : Parcelable {

    /**
     * Session metadata provided by the server
     *
     * @property participantsId the participants id provided by the server.
     * @property websocketUrl the websocket URL provided by the server.
     */
    internal class SessionState(
        val participantsId: String,
        val websocketUrl: String
    ) : ParcelableState(), Parcelable {

        override fun toString(): String {
            return "MissionLabsMeta(" +
                    "participantsId=$participantsId, " +
                    "websocketUrl=$websocketUrl" +
                    ")"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // The creator reads participantsId first and then websocketUrl, so swapping these
            // writes would swap the values on read.
            dest.writeString(participantsId)
            dest.writeString(websocketUrl)
        }

        /**
         * Parcelable creator for the SessionState object.
         * Creates a SessionState instance from a parcel.
         */
        internal object SessionStateCreator : Parcelable.Creator<SessionState> {

            /**
             * The non-null assertions throw if a string comes back null; writeToParcel only writes
             * the non-null constructor fields.
             */
            override fun createFromParcel(source: Parcel) = SessionState(
                participantsId = source.readString()!!,
                websocketUrl = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SessionState>(size)
        }

        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable machinery looks for
         * the creator.
         */
        companion object {

            /**
             * Need a CREATOR manually for our custom creator to be used
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SessionState> = SessionStateCreator
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionState) return false

            if (participantsId != other.participantsId) return false
            if (websocketUrl != other.websocketUrl) return false

            return true
        }

        override fun hashCode(): Int {
            var result = participantsId.hashCode()
            result = 31 * result + websocketUrl.hashCode()
            return result
        }
    }

    internal object EmptyState : ParcelableState(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // Writes a placeholder int so that the creator has a value to consume; the value is
            // ignored when read.
            dest.writeInt(1)
        }

        private object EmptyStateCreator : Parcelable.Creator<EmptyState> {

            override fun createFromParcel(source: Parcel): EmptyState {
                // Consumes the placeholder int and returns the singleton, so every unparcelled
                // empty state is the same instance.
                source.readInt()
                return EmptyState
            }

            override fun newArray(size: Int): Array<EmptyState?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyState> = EmptyStateCreator
    }
}
