/*
 * Summarises a room as an owner contact, a timestamp and a type, and can be handled both by
 * kotlinx serialization and as a Parcelable. writeToParcel writes the owner through its own
 * writeToParcel, then the date as a Java Serializable, then the enum name. The parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

@Serializable
data class RoomOverview(
    @JvmField
    val owner: Contact,
    @Serializable(with = LocalDateTimeSerializer::class)
    val dateTime: LocalDateTime,
    val type: RoomOverviewType
) : Parcelable {

    /**
     * valueOf throws IllegalArgumentException when the stored name matches no RoomOverviewType
     * constant, and the cast fails if the serialized object is not a LocalDateTime.
     */
    constructor(parcel: Parcel) : this(
        owner = Contact.CREATOR.createFromParcel(parcel),
        dateTime = parcel.readSerializable() as LocalDateTime,
        type = RoomOverviewType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        owner.writeToParcel(parcel, flags)
        parcel.writeSerializable(dateTime)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomOverview> {
            override fun createFromParcel(parcel: Parcel): RoomOverview =
                RoomOverview(parcel)

            override fun newArray(size: Int): Array<RoomOverview?> =
                arrayOfNulls(size)
        }
    }
}
