package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The link to a contact's rooms in a contact's meta: {"href": "person/<id>/room"}.
 */
@Serializable
data class Rooms(
    val href: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rooms> = object : Parcelable.Creator<Rooms> {
            override fun createFromParcel(parcel: Parcel) = Rooms(parcel.readString()!!)

            override fun newArray(size: Int): Array<Rooms?> = arrayOfNulls(size)
        }
    }
}
