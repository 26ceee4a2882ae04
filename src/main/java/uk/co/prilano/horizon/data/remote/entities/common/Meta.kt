/*
 * Makes result metadata Parcelable as a count, then a presence flag, then any Pagination fields in
 * the same parcel. CREATOR must read back in exactly this order.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The basic result metadata
 *
 * @property count The number of resources returned
 * @property pagination The paginated resource metadata
 */
@Serializable
data class Meta(
    val count: Int,
    val pagination: Pagination?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        if (pagination != null) {
            // Any nonzero flag makes createFromParcel read a Pagination next; only 0 yields null.
            parcel.writeInt(1)
            // Pagination's string goes straight after the flag, so Pagination.CREATOR reads it
            // from the same position.
            pagination.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = object : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                // Arguments are evaluated left to right, so count is read before the flag. For
                // example, count 3 with no pagination is written as ints 3, 0 and read back as
                // Meta(3, null).
                return Meta(
                    parcel.readInt(),
                    // a leading 0 marks an absent pagination
                    if (parcel.readInt() == 0) null else Pagination.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
