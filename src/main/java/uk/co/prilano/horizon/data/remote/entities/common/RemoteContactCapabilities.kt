/*
 * Holds a contact's five feature flags (chat, video, audio, screenshare, room) and carries them
 * through serialization and Parcels. It is written and read as part of RemoteContact's own parcel.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RemoteContactCapabilities(
    val chat: Boolean,
    val video: Boolean,
    val audio: Boolean,
    val screenshare: Boolean,
    val room: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each flag goes in as an int, 1 or 0, in the declared order. The reader depends on this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (chat) 1 else 0)
        out.writeInt(if (video) 1 else 0)
        out.writeInt(if (audio) 1 else 0)
        out.writeInt(if (screenshare) 1 else 0)
        out.writeInt(if (room) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RemoteContactCapabilities> = object : Parcelable.Creator<RemoteContactCapabilities> {

            // Reads five ints in the same order they were written; any nonzero value counts as
            // true.
            override fun createFromParcel(parcel: Parcel): RemoteContactCapabilities {
                return RemoteContactCapabilities(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RemoteContactCapabilities?>(size)
        }
    }
}
