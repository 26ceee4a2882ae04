/*
 * Describes the no-answer forwarding rule, which adds a ring count to the active flag and the
 * target number. It can be serialized with kotlinx.serialization or sent through an Android
 * Parcel. numberOfRings has no default, so serialized input must supply it, while
 * forwardToPhoneNumber falls back to an empty string.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CallForwardingNoAnswer(

    val active               : Boolean,
    val forwardToPhoneNumber : String? = "",
    val numberOfRings        : Int,

    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is active as 1 or 0, then the nullable number string, then numberOfRings. For
     * example, active to "123" after 4 rings writes 1, "123", 4.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (active) 1 else 0)
        out.writeString(forwardToPhoneNumber)
        out.writeInt(numberOfRings)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CallForwardingNoAnswer> = CallForwardingNoAnswerCreator()

        //- --------------------------------------------------------------------------------------
        // Parcelable support
        //- --------------------------------------------------------------------------------------

        class CallForwardingNoAnswerCreator : Parcelable.Creator<CallForwardingNoAnswer> {

            override fun createFromParcel(parcel: Parcel): CallForwardingNoAnswer {
                // Kotlin evaluates constructor arguments left to right, so the three reads take
                // the values in the order writeToParcel wrote them. A nonzero first int means
                // active.
                return CallForwardingNoAnswer(parcel.readInt() != 0, parcel.readString(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<CallForwardingNoAnswer?> {
                return arrayOfNulls(size)
            }

        }
    }

}
