/*
 * Builds a one-to-one conversation from synced message items. Rows are appended in the reverse of
 * the input order. Placeholders become loading rows. Each message gets a weekday-date header when
 * its received day differs from the last row. A message row shows its sender only when it does not
 * follow a message from the same contact.
 */
package app.ui.mapper

import app.call.model.Conversation
import app.call.model.HistoryItem2
import app.chat.rows.SyncItem
import app.utils.AppExtensionsKt.formatDateWithWeekday
import app.utils.AppExtensionsKt.isSameDay
import uk.co.prilano.horizon.domain.entities.core.MessageSentReceived

class MessagesConversationMapping(
    private val items: List<SyncItem<MessageSentReceived>>,
    private val mapper: MappingContext,
    private val userId: Int
) {
    fun mapMessagesToConversation(): Conversation {
        // Empty input returns an empty conversation with no header or loading row.
        if (items.isEmpty()) return Conversation(emptyList())
        val historyItems = mutableListOf<HistoryItem2>()

        items.reversed().forEach { item ->
            when (item) {
                is SyncItem.PlaceholderItem -> {
                    historyItems.add(HistoryItem2.LoadingItem(item.dateTime))
                }

                is SyncItem.ContentItem -> {
                    // The check compares against the last row of any kind, so after a placeholder
                    // it uses the LoadingItem's timestamp.
                    if (historyItems.isEmpty() || !isSameDay(
                            historyItems.last().timestamp,
                            item.entity.message.received
                        )
                    ) {
                        val timestamp = item.entity.message.received
                        // The date header is ordered 1ns before the message's received time, and
                        // its entryId is that time's ISO text, so it sorts directly before the
                        // message.
                        val text = "" + formatDateWithWeekday(timestamp, mapper.context)
                        historyItems.add(
                            HistoryItem2.DateItem(
                                text = text,
                                order = timestamp.minusNanos(1),
                                entryId = timestamp.toString()
                            )
                        )
                    }

                    val last = historyItems.lastOrNull()
                    // The result is true after a header, a loading row or a different sender. For
                    // example, two messages in a row from the same contact give true, then false.
                    val showSender = last !is HistoryItem2.MessageItem || last.contact != item.entity.sender
                    val sentReceived = item.entity
                    historyItems.add(
                        HistoryItem2.MessageItem(
                            showSender,
                            sentReceived.sender,
                            sentReceived.message,
                            userId
                        )
                    )
                }
            }
        }
        return Conversation(historyItems)
    }

}
