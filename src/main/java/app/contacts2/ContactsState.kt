/*
 * Immutable snapshot of the contacts screen: the selected call id, favorites and recents lists,
 * which tab is selected, search mode with its query, state, loading flag and results, and a title.
 */
package app.contacts2

import uk.co.prilano.horizon.domain.entities.core.Contact

import app.udf.ViewState

data class ContactsState(
    val selectedCallId: String?,
    val favorites: List<Contact>,
    val recents: List<Contact>,
    val contactsTabSelected: Boolean,
    val recentsTabSelected: Boolean,
    val inSearchMode: Boolean,
    val searchState: Int,
    val isSearchLoading: Boolean,
    val searchQuery: String,
    val searchContacts: List<Contact>,
    val title: Int,
) : ViewState
