/*
 * Holds the contact picker's whole render state as one immutable data class, with a secondary
 * constructor that builds the starting state.
 */
package app.contacts.picker

import androidx.annotation.StringRes
import app.call.model.ContactSelection
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class ContactPickerState(
    val isLoading: Boolean,
    val isToolbarButtonEnabled: Boolean,
    val isToolbarButtonVisible: Boolean,
    val isContactListVisible: Boolean,
    val isListOfSelectedContactsVisible: Boolean,
    val contactsSelectedName: String,
    val searchQuery: String,
    val contactsSelected: List<Contact>,
    val searchResults: List<ContactSelection>,
    val isClearTextButtonVisible: Boolean,
    val isNoResultsTextVisible: Boolean,
    val isErrorGenericVisible: Boolean,
    @StringRes val toolbarTitle: Int,
) : ViewState {
    /**
     * Starting state: not loading, empty query, nothing selected or found, and all flags false
     * except toolbar button visibility, which follows readyToConfirm. The button is therefore
     * disabled even when visible.
     */
    constructor(readyToConfirm: Boolean, @StringRes toolbarTitle: Int) : this(
        false,
        false,
        readyToConfirm,
        false,
        false,
        "",
        "",
        emptyList(),
        emptyList(),
        false,
        false,
        false,
        toolbarTitle,
    )
}
