/*
 * Holds one voicemail entry that kotlinx.serialization can encode, with the time going through
 * LocalDateTimeSerializer, and that Android can pass in a Parcel. writeToParcel writes duration,
 * read flag, time, id, number and then an optional Contact. VoicemailMessageCreator reads them
 * back in exactly that order, so the two must change together.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import app.serial.time.LocalDateTimeSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
data class VoicemailMessage(
  val duration: Long,
  val read: Boolean,
  @Serializable(with = LocalDateTimeSerializer::class)
  val time: LocalDateTime,
  val messageId: String,
  val number: String,
  val user: Contact? = null
): Parcelable {

  /**
   * With a contact present this joins first and last name with a space, for example "Ann Lee";
   * with no contact it shows the raw number.
   */
  fun displayName() = user?.let { "${it.firstName} ${it.lastName}"} ?: number

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(duration)
    parcel.writeInt(if(read) 1 else 0)
    parcel.writeSerializable(time)
    parcel.writeString(messageId)
    parcel.writeString(number)

    // The 0 or 1 written first tells the creator whether Contact fields follow.
    user.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        it.writeToParcel(parcel, flags)
      }
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<VoicemailMessage> = VoicemailMessageCreator()
  }
}

class VoicemailMessageCreator : Parcelable.Creator<VoicemailMessage> {
  override fun createFromParcel(parcel: Parcel): VoicemailMessage {
    // The !! on each readString throws if a null string was read.
    return VoicemailMessage(
      parcel.readLong(),
      parcel.readInt() != 0,
      parcel.readSerializable() as LocalDateTime,
      parcel.readString()!!,
      parcel.readString()!!,
      if(parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel)
    )
  }

  override fun newArray(size: Int): Array<VoicemailMessage?> {
    return arrayOfNulls(size)
  }

}
