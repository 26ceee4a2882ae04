/*
 * Wraps a Messages value so it can be serialized and parcelled. Its parcel form is exactly that of
 * Messages: writeToParcel delegates to Messages.writeToParcel, and CREATOR reads it back through
 * Messages.CREATOR.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Representation of remote message group meta structure entity
 */
@Serializable
data class GroupMeta(
    val messages: Messages
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            // No fields of its own are written, so createFromParcel must read only what Messages
            // writes.
            messages.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupMeta> = object : Parcelable.Creator<GroupMeta> {

            override fun createFromParcel(parcel: Parcel) = GroupMeta(
                messages = Messages.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<GroupMeta>(size)
        }
    }

}
