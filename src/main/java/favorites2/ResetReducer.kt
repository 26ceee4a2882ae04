package favorites2

import app.contacts.list.ContactListState

/**
 * Switches the list state into search mode, changing no other field.
 */
internal object ResetReducer : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            isInSearchMode = true
        )
}
