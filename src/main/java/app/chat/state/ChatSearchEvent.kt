/*
 * Lists the user inputs the chat search screen sends to its view model, from typing a query and
 * picking results to paging history, retrying and going back.
 */
package app.chat.state

import app.chatmode.ScreenPhase
import app.udf.ViewEvent

sealed class ChatSearchEvent : ViewEvent {

    data class SearchQueryEntered(val query:String) : ChatSearchEvent()
    /**
     * Pairs the picked id with the screen phase it belongs to.
     */
    data class ChatMessageSelected(val chatType:ScreenPhase, val id:String) : ChatSearchEvent()

    object ToggleSearchMode : ChatSearchEvent()
    object DismissSearch: ChatSearchEvent()
    object ScrollToBottom: ChatSearchEvent()
    object OpenSearch: ChatSearchEvent()
    data class SearchItemSelected(val id:String) : ChatSearchEvent()
    object ClearSearch: ChatSearchEvent()
    object LoadMoreHistory : ChatSearchEvent()
    object RetryLoad : ChatSearchEvent()
    object BackPressed : ChatSearchEvent()
}
