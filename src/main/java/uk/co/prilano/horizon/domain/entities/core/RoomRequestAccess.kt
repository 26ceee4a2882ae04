/*
 * Represents a pending request to enter a room: who asked, the href used to accept it and when it
 * expires. kotlinx serialization handles the date through a custom LocalDateTime serializer, and
 * the class is also a hand-written Parcelable.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

@Serializable
data class RoomRequestAccess(
    val id: String,
    val contact: Contact,
    val acceptHref: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val expiryDate: LocalDateTime
) : Parcelable {

    /**
     * Reads id, then the contact's own section of the parcel through Contact.CREATOR, then
     * acceptHref and expiryDate. This interleaving mirrors writeToParcel, and changing the order
     * on either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        contact = Contact.CREATOR.createFromParcel(parcel),
        acceptHref = parcel.readString()!!,
        expiryDate = parcel.readSerializable() as LocalDateTime
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        contact.writeToParcel(parcel, flags)
        parcel.writeString(acceptHref)
        parcel.writeSerializable(expiryDate)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomRequestAccess> {
            override fun createFromParcel(parcel: Parcel): RoomRequestAccess =
                RoomRequestAccess(parcel)

            override fun newArray(size: Int): Array<RoomRequestAccess?> =
                arrayOfNulls(size)
        }
    }
}
