/*
 * Describes a group with its id, creation time, name and GroupMeta, decoded by
 * kotlinx.serialization and parcelled field by field in a fixed order.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable

@Serializable
data class RemoteGroup(
    val id: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC),
    val name: String,
    val meta: GroupMeta,
) : Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(id)
      // LocalDateTime is java.io.Serializable, so it goes through Java serialization rather than
      // the JSON serializer.
      out.writeSerializable(createdDate)
      out.writeString(name)
      meta.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteGroup> = object : Parcelable.Creator<RemoteGroup> {
            override fun createFromParcel(parcel: Parcel): RemoteGroup {
                // Reads in the exact order writeToParcel wrote, with GroupMeta last.
                return RemoteGroup(parcel.readString()!!, parcel.readSerializable() as LocalDateTime, parcel.readString()!!, GroupMeta.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RemoteGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
