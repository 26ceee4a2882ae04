/*
 * Provider that always yields the Dismiss contact action.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal object DefaultStateProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.Dismiss
}
