package app.chat.state

import app.chat.rows.SyncItem
import app.search.SearchState
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

/**
 * searchState starts at the first declared SearchState value, so reordering that enum changes the
 * default.
 */
data class ChatSearchState(
    val firstLoadHasTakenPlace:Boolean = false,
    val isInSearchMode:Boolean = false,
    val chatHistory: List<SyncItem<HistoryItem>> = listOf(),
    val isSearchLoading: Boolean = false,
    val searchContacts:List<Contact> = emptyList(),
    val searchMessages:List<ContactAndMessages> = emptyList(),
    val searchState: SearchState = SearchState.values().first(),
    val searchQuery:String = "",
    val contactSelf: Contact?=null,
    val isEmptyStateVisible:Boolean = false,
    val isChatHistoryVisible:Boolean = true
) :  ViewState {

    companion object {
        /**
         * All defaults: chat history shown, not in search mode, nothing loaded.
         */
        val EMPTY = ChatSearchState()
    }
}
