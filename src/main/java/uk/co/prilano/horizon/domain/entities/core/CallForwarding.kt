/*
 * Describes one forwarding rule: whether it is active and the number to forward to. It can be
 * serialized with kotlinx.serialization or written to an Android Parcel. The parcel writer and the
 * CREATOR reader share a fixed two-field layout: an int flag, then a string.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CallForwarding(

    val active               : Boolean,
    val forwardToPhoneNumber : String? = ""

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stores active as int 1 or 0, then the number string, which may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (active) 1 else 0)
        out.writeString(forwardToPhoneNumber)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CallForwarding> = CallForwardingCreator()

        //- --------------------------------------------------------------------------------------
        // Parcelable support
        //- --------------------------------------------------------------------------------------

        class CallForwardingCreator : Parcelable.Creator<CallForwarding> {

            override fun createFromParcel(parcel: Parcel): CallForwarding {
                // Reads in the same order as writeToParcel, and any nonzero int becomes true. A
                // null string stays null, because the empty-string default applies only when the
                // argument is left out.
                return CallForwarding(parcel.readInt() != 0, parcel.readString())
            }

            override fun newArray(size: Int): Array<CallForwarding?> {
                return arrayOfNulls(size)
            }

        }
    }

}
