package callhistory

import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

class ChatHistoryBuildLambda(private val historyBuilder: ChatHistoryDataStoreBuilder) {
    /**
     * Mapping is delegated entirely to the builder's mapper.
     */
    suspend operator fun invoke(resp: ChatHistoryRS) = historyBuilder.mapper.mapChatHistoryToLocal(resp)
}
