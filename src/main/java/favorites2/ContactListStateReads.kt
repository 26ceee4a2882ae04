package favorites2

import app.contacts.list.ContactListState
import kotlinx.coroutines.flow.StateFlow

// The favourites screen's steps read the current state's fields straight off the state flow.
internal val StateFlow<ContactListState>.searchQuery get() = value.searchQuery
internal val StateFlow<ContactListState>.searchContacts get() = value.searchContacts
internal val StateFlow<ContactListState>.favorites get() = value.favorites
internal val StateFlow<ContactListState>.isInSearchMode get() = value.isInSearchMode
internal val StateFlow<ContactListState>.firstVisibleItemInList get() = value.firstVisibleItemInList
