package callhistory

import app.data.result.ApiResult
import java.time.LocalDateTime

class ChatFetchAfter(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (String?, LocalDateTime) -> ApiResult<ChatHistoryRS> {
    /**
     * Returns only chat history read from `after` through the ChatHistoryApi. Groups are not
     * included.
     */
    override suspend operator fun invoke(params: String?, after: LocalDateTime): ApiResult<ChatHistoryRS> = builder.timeConverter
        .fetchChatHistoryFrom(after)
}
