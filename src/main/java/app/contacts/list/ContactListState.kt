package app.contacts.list

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class State(
    val favorites: List<Contact> = emptyList(),
    val isBackVisible: Boolean = false,
    val isInSearchMode: Boolean = false,
    val searchState: SearchState = SearchState.values()[0],
    val isSearchLoading: Boolean = false,
    val isEmptyViewVisible: Boolean = false,
    val isListVisible: Boolean = false,
    val searchQuery: String = "",
    val searchContacts: List<Contact> = emptyList(),
    val firstVisibleItemInList: Int = 0,
) : ViewState
