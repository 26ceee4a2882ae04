/*
 * Provides a CopyPhoneNumber action that carries the stored contact name string.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal class ContactNameStateProvider(
    private val contactName: String
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.CopyPhoneNumber(contactName)
}
