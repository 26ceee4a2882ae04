/*
 * Adapts the chat API into a function of (String?, LocalDateTime) that returns remote chat history
 * from the given time, ignoring the String argument.
 */
package callhistory

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS
import java.time.LocalDateTime

class ChatFetchAfter(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (String?, LocalDateTime) -> ApiResult<ChatHistoryRS> {
    override suspend operator fun invoke(params: String?, after: LocalDateTime): ApiResult<ChatHistoryRS> = builder.timeConverter
        .fetchChatHistoryFrom(after)
}
