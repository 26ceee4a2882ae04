/*
 * Holds a contact's Messages and Rooms metadata, decoded by kotlinx.serialization and passed
 * between Android components as a Parcelable by handing each part to its own parcel code.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RemoteContactMeta(val messages: Messages, val rooms: Rooms) :
    Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    /**
     * Messages is written before Rooms and createFromParcel reads them in that order, so changing
     * one side alone misreads the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      messages.writeToParcel(out, flags)
      rooms.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteContactMeta> = object : Parcelable.Creator<RemoteContactMeta> {
            override fun createFromParcel(parcel: Parcel): RemoteContactMeta {
                return RemoteContactMeta(Messages.CREATOR.createFromParcel(parcel), Rooms.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RemoteContactMeta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
