/*
 * Wraps the builder's mapper as a suspend function object that turns a remote chat history
 * response into local history data for the store.
 */
package callhistory

import app.chat.rows.ConversionRemoteResponse
import history.ChatHistoryData
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

class ChatHistoryBuildLambda(private val historyBuilder: ChatHistoryDataStoreBuilder) : suspend (ChatHistoryRS) -> ConversionRemoteResponse<ChatHistoryData> {
    override suspend operator fun invoke(resp: ChatHistoryRS) = historyBuilder.mapper.mapChatHistoryToLocal(resp)
}
