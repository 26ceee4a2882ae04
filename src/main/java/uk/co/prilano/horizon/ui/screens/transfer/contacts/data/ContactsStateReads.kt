package uk.co.prilano.horizon.ui.screens.transfer.contacts.data

import contactslist.ContactsState
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state's fields straight off its state flow.
internal val StateFlow<ContactsState>.searchContacts get() = value.searchContacts
internal val StateFlow<ContactsState>.selectedCallId get() = value.selectedCallId
