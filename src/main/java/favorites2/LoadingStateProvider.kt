package favorites2

import app.contacts.list.ContactListAction

/**
 * Returns the search-clicked list action each time it is invoked.
 */
internal object LoadingStateProvider : () -> ContactListAction {
    override fun invoke(): ContactListAction =
        ContactListAction.SearchClickedAction
}
