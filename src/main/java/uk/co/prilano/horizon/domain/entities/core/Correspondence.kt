package uk.co.prilano.horizon.domain.entities.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Correspondence(
	val emailAddress: String? = null,
	val extension: String? = null,
	val phone: String? = null,
	val mobile: String? = null,
	val company: String? = null
) : Parcelable {
	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	override fun describeContents(): Int = 0

	/** The company, phone and mobile under the names the external-contact form uses. */
	val companyName: String? get() = company

	/** The email address under the name the contact screen uses. */
	val email: String? get() = emailAddress

	val phoneNumber: String? get() = phone

	val mobileNumber: String? get() = mobile
}
