package app.chat.sync

import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

/**
 * Converts a ChatHistoryRS response to local form through syncSource and returns it untyped.
 */
class ChatHistorySyncLambda1(private val dependencies: SyncDependencies) :
    suspend (ChatHistoryRS) -> Any? {
    override suspend operator fun invoke(response: ChatHistoryRS): Any? {
        return dependencies.syncSource.mapChatHistoryToLocal(response)
    }
}
