/*
 * Holds the four call-forwarding cases (always, busy, not reachable and no answer) as optional
 * entries and moves them through Android Parcels. Writing and reading follow one fixed field
 * order, with a presence int before each entry. Each nested entry is written by its own
 * writeToParcel and read back by its own CREATOR, so its layout must match on both sides.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CallForwardSettings(

    val always          : CallForwarding?,
    val busy            : CallForwarding?,
    val notReachable    : CallForwarding?,
    val noAnswer        : CallForwardingNoAnswer?,

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes always, busy, notReachable and noAnswer in that order. Each one is written as 0 when
     * null, or as 1 followed by the entry's own fields. For example, always null and busy active
     * to "123" starts the parcel with 0, then 1, 1, "123".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (always == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            always.writeToParcel(out, flags)
        }
        if (busy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            busy.writeToParcel(out, flags)
        }
        if (notReachable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            notReachable.writeToParcel(out, flags)
        }
        if (noAnswer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            noAnswer.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CallForwardSettings> = CallForwardSettingsCreator()

        //- --------------------------------------------------------------------------------------
        // Parcelable support
        //- --------------------------------------------------------------------------------------

        class CallForwardSettingsCreator : Parcelable.Creator<CallForwardSettings> {

            // Reads the flags and entries by position, in the same order as the constructor
            // arguments, which is also the order writeToParcel uses. Any nonzero flag means an
            // entry follows. If either side is reordered, every later field is misread.
            override fun createFromParcel(parcel: Parcel): CallForwardSettings {
                return CallForwardSettings(
                    if (parcel.readInt() == 0) null else CallForwarding.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CallForwarding.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CallForwarding.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CallForwardingNoAnswer.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<CallForwardSettings?> {
                return arrayOfNulls(size)
            }

        }
    }

}
