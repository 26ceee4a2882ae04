/*
 * Provides a CopyMobileNumber action that carries the stored phone number string.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal class PhoneNumberStateProvider(
    private val phoneNumber: String
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.CopyMobileNumber(phoneNumber)
}
