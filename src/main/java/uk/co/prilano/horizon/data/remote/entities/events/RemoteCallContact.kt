/*
 * A call contact that can be decoded from JSON and passed between Android components as a
 * Parcelable. writeToParcel writes the six fields in declaration order, and CREATOR reads them
 * back in that same order, so the two lists must be changed together.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCallContact(
        val username: String?,
        val phoneNumber: String,
        val ext: String?,
        val countryCode: String?,
        val uri: String,
        val displayName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(phoneNumber)
        out.writeString(ext)
        out.writeString(countryCode)
        out.writeString(uri)
        out.writeString(displayName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RemoteCallContact> = object : Parcelable.Creator<RemoteCallContact> {

            // Reads fields in writeToParcel's order; phoneNumber and uri are asserted non-null and
            // throw if the parcel holds null there.
            override fun createFromParcel(parcel: Parcel): RemoteCallContact {
                return RemoteCallContact(
                        parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString(),
                        parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<RemoteCallContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
