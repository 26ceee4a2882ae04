/*
 * Holds the contacts screen's full view state: the selected call, favorite and recent contacts,
 * tab and search flags, the search query and results, and a title string resource.
 */
package contactslist

import androidx.annotation.StringRes
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class ContactsState(
    val selectedCallId: String?,
    val favorites: List<Contact>,
    val recents: List<Contact>,
    val contactsTabSelected: Boolean,
    val recentsTabSelected: Boolean,
    val isInSearchMode: Boolean,
    val searchState: Int,
    val isSearchLoading: Boolean,
    val searchQuery: String,
    val searchContacts: List<Contact>,
    @StringRes val title: Int
) : ViewState
