/*
 * Holds the chat search screen's whole render state as one immutable value, so each update is a
 * copy with some fields changed; history rows, search results and flags for loading, failure,
 * empty state and visibility sit side by side.
 */
package app.chat.state

import app.chat.rows.SyncItem
import r.ArrayPool
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

data class ChatSearchState(
    val firstLoadHasTakenPlace:Boolean = false,
    val isInSearchMode:Boolean = false,
    val chatHistory: List<SyncItem<HistoryItem>> = listOf(),
    val isSearchLoading: Boolean = false,
    val searchContacts:List<Contact> = emptyList(),
    val searchMessages:List<ContactAndMessages> = emptyList(),
    val searchState: Int = ArrayPool.values(4).first(),
    val searchQuery:String = "",
    val contactSelf: Contact?=null,
    val isEmptyStateVisible:Boolean = false,
    val searchFailed: Boolean = false,
    val isChatHistoryVisible:Boolean = true
) :  ViewState {

    companion object {
        val EMPTY = ChatSearchState()
    }
}
