/*
 * Provides an action that opens email with the stored contact id string.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal class ContactIdStateProvider(
    private val contactId: String
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.OpenEmail(contactId)
}
