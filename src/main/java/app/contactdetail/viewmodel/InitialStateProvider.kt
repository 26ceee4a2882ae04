/*
 * Provider that yields the Dismiss action, the same one DefaultStateProvider yields.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction

internal object InitialStateProvider : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.Dismiss
}
