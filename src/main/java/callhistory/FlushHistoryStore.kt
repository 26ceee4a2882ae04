/*
 * Returns the chat store's sync time, or null, and ignores the id argument.
 */
package callhistory

import java.time.LocalDateTime

class FlushHistoryStore(private val builder: ChatHistoryDataStoreBuilder) : suspend (String?) -> LocalDateTime? {
    override suspend operator fun invoke(id: String?): LocalDateTime? = builder.chatStore.getSyncTime()
}
