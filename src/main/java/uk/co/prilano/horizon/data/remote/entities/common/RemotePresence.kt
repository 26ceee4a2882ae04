package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import app.call.model.Presence
import kotlinx.serialization.Serializable

/**
 * A contact's presence as the server sends it: {"state": "AVAILABLE"}.
 */
@Serializable
data class RemotePresence(
    val state: Presence
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The state is written by name; createFromParcel reads it back with valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(state.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RemotePresence> = object : Parcelable.Creator<RemotePresence> {

            override fun createFromParcel(parcel: Parcel) = RemotePresence(Presence.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<RemotePresence?>(size)
        }
    }
}
