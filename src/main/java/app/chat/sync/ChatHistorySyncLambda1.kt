/*
 * Packages chat-history conversion as a suspend function object over SyncDependencies, so sync
 * code can hand it a raw ChatHistoryRS and receive the ChatHistoryData wrapped in a conversion
 * response.
 */
package app.chat.sync

import app.chat.rows.ConversionRemoteResponse
import history.ChatHistoryData
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

/**
 * Converts a ChatHistoryRS response to local form through syncSource.
 */
class ChatHistorySyncLambda1(private val dependencies: SyncDependencies) :
    suspend (ChatHistoryRS) -> ConversionRemoteResponse<ChatHistoryData> {
    override suspend operator fun invoke(response: ChatHistoryRS): ConversionRemoteResponse<ChatHistoryData> {
        return dependencies.syncSource.mapChatHistoryToLocal(response)
    }
}
