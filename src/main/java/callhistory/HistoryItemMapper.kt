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
 * Maps both local history kinds to the list row type, keeping received and id unchanged so rows
 * sort and match on stored values.
 */
class HistoryItemMapper(
    private val builder: ChatHistoryDataStoreBuilder
) : suspend (LocalHistoryBase) -> SyncItem.ContentItem<HistoryItem> {
    /**
     * This when has no else branch, so it compiles only while these two types cover
     * LocalHistoryBase. A new subtype needs a branch here. Group rows carry no avatar, number,
     * flagged or muted.
     */
    override suspend operator fun invoke(historyItem: LocalHistoryBase): SyncItem.ContentItem<HistoryItem> = when (historyItem) {
        is ConversationSummary -> SyncItem.ContentItem(
            content = ChatHistoryItem(
                id = historyItem.id,
                name = historyItem.name,
                avatar = historyItem.avatar,
                number = historyItem.number,
                time = fromUtc(historyItem.received),
                message = historyItem.content,
                messages = historyItem.messageCount,
                flagged = historyItem.flagged,
                muted = historyItem.muted,
            ),
            received = historyItem.received,
            id = historyItem.id,
        )
        is LocalGroupHistory -> SyncItem.ContentItem(
            content = GroupHistoryItem(
                id = historyItem.id,
                name = historyItem.name,
                time = fromUtc(historyItem.received),
                message = historyItem.content,
                messages = historyItem.messageCount,
            ),
            received = historyItem.received,
            id = historyItem.id,
        )
    }
}
