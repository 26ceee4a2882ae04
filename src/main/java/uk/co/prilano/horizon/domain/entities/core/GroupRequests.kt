/*
 * Holds three request strings, one nullable, that can travel both through kotlinx.serialization
 * and Android Parcels; the Parcel creator reads fields in exactly the order writeToParcel writes
 * them.
 */
package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GroupRequests(
    val older: String?,
    val latest: String,
    val send: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupRequests?> {
            override fun createFromParcel(parcel: Parcel): GroupRequests? =
                parcel.run {
                    // older is read first and may be null; latest and send must be non-null, or
                    // the !! throws.
                    val older = readString()
                    GroupRequests(
                        older, readString()!!,
                        readString()!!
                    )
                }

            override fun newArray(size: Int) = arrayOfNulls<GroupRequests>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        out.run {
            writeString(older)
            writeString(latest)
            writeString(send)
        }
}
