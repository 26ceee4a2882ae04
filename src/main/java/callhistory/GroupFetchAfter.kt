package callhistory

import app.data.model.LocalHistoryBase
import java.time.LocalDateTime

class GroupFetchAfter(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (String, LocalDateTime) -> List<LocalHistoryBase> {
    /**
     * Reads chat history up to `before` with fetchChatHistoryTo, through the same ChatHistoryApi
     * as ChatFetchAfter.
     */
    override suspend operator fun invoke(params: String, before: LocalDateTime): List<LocalHistoryBase> = builder.timeConverter
        .fetchChatHistoryTo(before)
}
