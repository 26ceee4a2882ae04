/*
 * Holds a contact's nullable email, extension, phone, mobile and company details.
 */
package app.data.model

data class LocalCorrespondence(
    @JvmField val emailAddress: String?,
    @JvmField val extension: String?,
    @JvmField val phone: String?,
    @JvmField val mobile: String?,
    @JvmField val company: String?
)
