/*
 * Holds five optional contact strings that can be decoded with kotlinx.serialization and passed in
 * an Android Parcel. writeToParcel writes the fields in a fixed order, and CREATOR reads them back
 * in that same order, so both must be changed together.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Representation of remote contact info structure entity
 */
@Serializable
data class ContactInfo(
    val emailAddress: String? = null,
    val extension: String? = null,
    val phone: String? = null,
    val mobile: String? = null,
    val company: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so absent fields come back as null after a parcel round trip.
        out.writeString(emailAddress)
        out.writeString(extension)
        out.writeString(phone)
        out.writeString(mobile)
        out.writeString(company)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfo> = object : Parcelable.Creator<ContactInfo> {

            override fun createFromParcel(parcel: Parcel) = ContactInfo(
                emailAddress = parcel.readString(),
                extension = parcel.readString(),
                phone = parcel.readString(),
                mobile = parcel.readString(),
                company = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ContactInfo>(size)
        }
    }

}
