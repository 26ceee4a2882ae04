/*
 * Holds an optional name, a location string and an on/off flag, and passes them between Android
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR hands that constructor to the platform.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BritetroLocation(
    val name: String?,
    val location: String,
    val enabled: Boolean
) : Parcelable {

    /**
     * Name is read as nullable, but location is unwrapped with !!, so a null in the second string
     * slot throws.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        location = parcel.readString()!!,
        enabled = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(location)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<BritetroLocation> {
            override fun createFromParcel(parcel: Parcel): BritetroLocation =
                BritetroLocation(parcel)

            override fun newArray(size: Int): Array<BritetroLocation?> =
                arrayOfNulls(size)
        }
    }
}
