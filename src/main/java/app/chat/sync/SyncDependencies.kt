package app.chat.sync

import app.chat.remote.ChatHistoryApi
import app.favorites2.SyncTimeStore
import app.stores.convertors.ChatHistoryConversions

/**
 * Dependencies shared by the chat history sync steps.
 */
class SyncDependencies(
    val timeSource: ChatHistoryApi,
    val historyRepository: SyncTimeStore,
    val syncSource: ChatHistoryConversions
)
