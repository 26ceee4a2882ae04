/*
 * Describes one room participant by two ids, a display name and two flags, and copies it through a
 * Parcel in a fixed field order. Both flags default to false, so callers can leave them out when
 * they build one in code.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RoomParticipant(
    val id: String,
    val externalId: String,
    val displayName: String,
    val isTalking: Boolean = false,
    val isSelfContact: Boolean = false
) : Parcelable {

    /**
     * Each of the three strings is unwrapped with !!, so a null string in the parcel throws. A
     * flag reads as true for any non-zero int, although writeToParcel only ever writes 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        externalId = parcel.readString()!!,
        displayName = parcel.readString()!!,
        isTalking = parcel.readInt() != 0,
        isSelfContact = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(externalId)
        parcel.writeString(displayName)
        parcel.writeInt(if (isTalking) 1 else 0)
        parcel.writeInt(if (isSelfContact) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomParticipant> {
            override fun createFromParcel(parcel: Parcel): RoomParticipant =
                RoomParticipant(parcel)

            override fun newArray(size: Int): Array<RoomParticipant?> =
                arrayOfNulls(size)
        }
    }
}
