/*
 * Wraps a single href string, serializable and passable through a Parcel: writeToParcel writes the
 * href alone, and CREATOR reads that one string back into a new Rooms.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Rooms(
    val href: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rooms> = object : Parcelable.Creator<Rooms> {
            override fun createFromParcel(parcel: Parcel): Rooms {
                // The !! expects a non-null string here, which holds for parcels written by
                // writeToParcel, since href is never null.
                return Rooms(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Rooms?> {
                return arrayOfNulls(size)
            }
        }
    }
}
