/*
 * User actions on a contact form: one event per edited field, each carrying the new text, plus
 * submit, reset and dismiss actions that carry no data.
 */
package app.tornelio.model

import app.udf.ViewEvent

sealed class ContactFormEvent : ViewEvent {
    data class FirstNameEntered(val firstName: String) : ContactFormEvent()
    data class LastNameEntered(val lastName: String) : ContactFormEvent()
    data class CompanyNameEntered(val companyName: String) : ContactFormEvent()
    data class PhoneNumberEntered(val phoneNumber: String) : ContactFormEvent()
    data class MobileNumberEntered(val mobileNumber: String) : ContactFormEvent()
    data class EmailAddressEntered(val emailAddress: String) : ContactFormEvent()

    /**
     * These are objects because the actions carry no data.
     */
    internal object Submitted : ContactFormEvent()
    internal object Reset : ContactFormEvent()
    internal object Dismissed : ContactFormEvent()
}
