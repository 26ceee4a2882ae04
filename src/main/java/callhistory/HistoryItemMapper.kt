/*
 * Turns each local history row into a SyncItem.ContentItem, picking a chat or group entity by the
 * row's runtime type. In both branches the row's id becomes the uuid and its received time becomes
 * the dateTime.
 */
package callhistory

import app.chat.rows.SyncItem
import app.data.model.ConversationSummary
import app.data.model.LocalGroupHistory
import app.data.model.LocalHistoryBase
import app.utils.AppExtensionsKt.fromUtc
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.domain.entities.core.GroupHistoryItem
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

/**
 * The entity's timestamp is received passed through fromUtc, while the wrapper's dateTime keeps
 * received as it is. In both branches, messageCount becomes unreadCount and content becomes
 * lastMessage. Only the chat branch uses the id as contactId and copies the name parts, avatarUrl
 * and presence.
 */
class HistoryItemMapper(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (LocalHistoryBase) -> SyncItem.ContentItem<HistoryItem> {
    /**
     * This when has no else branch, so it compiles only while these two types cover
     * LocalHistoryBase. A new subtype needs a branch here. Group rows carry no avatar or
     * presence.
     */
    override suspend operator fun invoke(historyItem: LocalHistoryBase): SyncItem.ContentItem<HistoryItem> = when (historyItem) {
        is ConversationSummary -> SyncItem.ContentItem(
            entity = ChatHistoryItem(
                contactId = historyItem.id,
                name = historyItem.name,
                firstName = historyItem.firstName,
                lastName = historyItem.lastName,
                timestamp = fromUtc(historyItem.received),
                avatarUrl = historyItem.avatarUrl,
                presence = historyItem.presence,
                unreadCount = historyItem.messageCount,
                lastMessage = historyItem.content,
            ),
            dateTime = historyItem.received,
            uuid = historyItem.id,
        )
        is LocalGroupHistory -> SyncItem.ContentItem(
            entity = GroupHistoryItem(
                id = historyItem.id,
                name = historyItem.name,
                timestamp = fromUtc(historyItem.received),
                lastMessage = historyItem.content,
                unreadCount = historyItem.messageCount,
            ),
            dateTime = historyItem.received,
            uuid = historyItem.id,
        )
    }
}
