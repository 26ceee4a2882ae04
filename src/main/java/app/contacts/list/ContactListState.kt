/*
 * Holds the contact list screen state as one immutable value. Every field has a default, so
 * ContactListState() starts outside search mode with empty lists and an empty query. The member
 * extension applies a reducer function to the current state.
 */
package app.contacts.list

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Data-class equality makes states with identical field values compare equal.
 */
data class ContactListState(
    val favorites: List<Contact> = emptyList(),
    val isBackVisible: Boolean = false,
    val isInSearchMode: Boolean = false,
    val searchState: Int = 1,
    val isSearchLoading: Boolean = false,
    val isEmptyViewVisible: Boolean = false,
    val hasContacts: Boolean = false,
    val searchQuery: String = "",
    val searchContacts: List<Contact> = emptyList(),
    val firstVisibleItemInList: Int = 0,
) : ViewState
{
    /**
     * Applies a reducer to this state, so a reducer can run inside updateState { }.
     */
    fun ((ContactListState) -> ContactListState).onStateChanged(): ContactListState =
        invoke(this@ContactListState)
}
