/*
 * Holds five feature flags for kotlinx.serialization and Android Parcel use, with chatEnabled and
 * roomsEnabled as read-only aliases of chat and room. In a Parcel each flag is written as an int,
 * 1 for true and 0 for false, in declaration order.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Capabilities(
    val chat: Boolean,
    val video: Boolean,
    val audio: Boolean,
    val screenshare: Boolean,
    val room: Boolean,
) : Parcelable
{
  /** Chat and rooms under the names the contact screen uses. */
  val chatEnabled: Boolean get() = chat
  val roomsEnabled: Boolean get() = room

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Capabilities> {
      // Reads in the order writeToParcel writes. Every field is an int, so a mismatched order
      // would swap flags without any error, and any nonzero value reads as true.
      override fun createFromParcel(parcel: Parcel) = Capabilities(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )

      override fun newArray(size: Int): Array<Capabilities?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel,
                             flags: Int)
  {
    out.let {
      it.writeInt(if (chat) 1 else 0)
      it.writeInt(if (video) 1 else 0)
      it.writeInt(if (audio) 1 else 0)
      it.writeInt(if (screenshare) 1 else 0)
      it.writeInt(if (room) 1 else 0)
    }
  }
}
