package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The Pagination resource object included in Meta result metadata
 *
 * @property next A link to request the next page of data (if present)
 */
@Serializable
data class Pagination(
    val next: String?
) : Parcelable {

    /**
     * Meta embeds these fields inline, so any change here alters Meta's parcel layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(next)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = object : Parcelable.Creator<Pagination> {
            override fun createFromParcel(parcel: Parcel): Pagination {
                // A null next (no further page) round-trips through writeString/readString as
                // null.
                return Pagination(parcel.readString())
            }

            override fun newArray(size: Int): Array<Pagination?> {
                return arrayOfNulls(size)
            }
        }
    }
}
