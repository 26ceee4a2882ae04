package callhistory

import app.data.model.LocalHistoryBase
import java.time.LocalDateTime

class ChatFetchAfter(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (String, LocalDateTime) -> List<LocalHistoryBase> {
    /**
     * Returns only chat history read from `after` through the ChatHistoryApi. Groups are not
     * included.
     */
    override suspend operator fun invoke(params: String, after: LocalDateTime): List<LocalHistoryBase> = builder.timeConverter
        .fetchChatHistoryFrom(after)
}
