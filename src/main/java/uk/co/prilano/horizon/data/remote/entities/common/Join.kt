/*
 * Holds one link string that kotlinx.serialization decodes, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes only href, and CREATOR reads that same single
 * string back.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Join(
    val href: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Join> = object : Parcelable.Creator<Join> {
            override fun createFromParcel(parcel: Parcel): Join {
                // href is a non-null String, so writeToParcel never writes a null here; the !!
                // relies on that.
                return Join(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Join?> {
                return arrayOfNulls(size)
            }
        }
    }
}
