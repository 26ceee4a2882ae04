/*
 * Carries an incoming call's details, with an optional Contact and an optional diverted-from
 * number. The Parcel layout is a 0/1 presence flag, then the Contact fields if present, then
 * callId, displayName and divertedFrom. CallIncomingCreator reads them back in that same order.
 */
package uk.co.prilano.horizon.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.core.Contact

@Serializable
data class CallIncoming(
  val contact: Contact?,
  val callId: String,
  val displayName: String,
  val divertedFrom: String? = null
) : Parcelable {

  /** The call's id (callId), as the notification code reads it. */
  val id: String get() = callId

  /** The name shown for the caller (displayName). */
  val name: String get() = displayName

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A present contact writes 1 before its fields, and an absent one writes only 0.
    contact?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
    dest.writeString(callId)
    dest.writeString(displayName)
    // divertedFrom may be null; the creator reads it without !!, so a null value survives the
    // round trip.
    dest.writeString(divertedFrom)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CallIncoming> = CallIncomingCreator()
  }
}

class CallIncomingCreator : Parcelable.Creator<CallIncoming> {
  override fun createFromParcel(parcel: Parcel) = CallIncoming(
    if (parcel.readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()
  )

  override fun newArray(size: Int): Array<CallIncoming?> =
      arrayOfNulls(size)
}
