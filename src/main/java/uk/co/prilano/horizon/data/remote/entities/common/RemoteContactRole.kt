/*
 * Names the kinds of contact role, decoded from JSON by kotlinx.serialization and parcelled as the
 * constant's Kotlin name.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteContactRole : Parcelable {
    /**
     * The two directory roles have different wire names in JSON, while STANDARD and PERSONAL use
     * their constant names.
     */
    @SerialName("COMMON_DIRECTORY_CONTACT")
    COMMON_DIRECTORY,
    @SerialName("PERSONAL_DIRECTORY_CONTACT")
    PERSONAL_DIRECTORY,
    STANDARD,
    PERSONAL;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteContactRole> = object : Parcelable.Creator<RemoteContactRole> {
            override fun createFromParcel(parcel: Parcel): RemoteContactRole {
                // valueOf matches the Kotlin name written by writeToParcel, not the SerialName; an
                // unknown name throws IllegalArgumentException and a null string fails the !!.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RemoteContactRole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
