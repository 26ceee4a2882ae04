/*
 * Holds one call history entry that can travel either through kotlinx.serialization, with both
 * times handled by LocalDateTimeSerializer, or through an Android Parcel. For the Parcel,
 * writeToParcel and CREATOR must agree on one fixed order: id, direction and status by enum name,
 * number, start and end times as Serializable values, the nullable name, then a 0/1 flag, with the
 * Contact written after it only when the flag is 1.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime

@Serializable
data class CallLog(
    val id: String,
    val direction: CallType,
    val status: CallStatus,
    val number: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val timestamp: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endTime: LocalDateTime,
    val name: String? = null,
    val contact: Contact? = null,
) : Parcelable
{
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CallLog> {
      override fun createFromParcel(parcel: Parcel) = CallLog(
        parcel.readString()!!,
        CallType.valueOf(parcel.readString()!!),
        CallStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readSerializable() as LocalDateTime,
        parcel.readSerializable() as LocalDateTime,
        parcel.readString(),
        if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int): Array<CallLog?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel,
                             flags: Int)
  {
    out.let {
      it.writeString(id)
      it.writeString(direction.name)
      it.writeString(status.name)
      it.writeString(number)
      it.writeSerializable(timestamp)
      it.writeSerializable(endTime)
      it.writeString(name)
      // A leading 0/1 marks whether a contact follows
      if (contact == null) {
        it.writeInt(0)
      } else {
        it.writeInt(1)
        contact.writeToParcel(out, flags)
      }
    }
  }
}
