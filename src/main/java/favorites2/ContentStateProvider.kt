/*
 * Returns the back-pressed list action each time it is invoked.
 */
package favorites2

import app.contacts.list.ContactListAction

internal object ContentStateProvider : () -> ContactListAction {
    override fun invoke(): ContactListAction =
        ContactListAction.BackPressedAction
}
