/*
 * Builds a Conversation of history rows from a group's synced items. With no items, it returns a
 * creation header followed by a "first" prompt event. Otherwise it walks the items in reverse
 * order. Each content item gets a date header when its day differs from the last row added. Events
 * are turned into text by GroupEventMapper, and messages are matched to their sender among the
 * active and inactive members. The class is also a suspend function of CoroutineScope, so the
 * whole mapping can be passed as a coroutine block.
 */
package app.ui.mapper

import app.call.model.Conversation
import kotlinx.coroutines.CoroutineScope
import app.call.model.HistoryItem2
import app.chat.rows.SyncItem
import app.utils.AppExtensionsKt.isSameDay
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.GroupEvent
import uk.co.prilano.horizon.domain.entities.core.GroupItem
import uk.co.prilano.horizon.domain.entities.core.GroupMessage
import uk.co.prilano.horizon.domain.entities.core.Message
import uk.co.prilano.horizon.domain.entities.core.MessageSentReceived
import timber.log.Timber

class GroupConversationMapping(
    private val items: List<SyncItem<GroupItem>>,
    private val mapper: GroupEventMapper,
    private val group: Group
) : suspend (CoroutineScope) -> Conversation {
    /** Lets the mapping run as a coroutine block, e.g. `withContext(dispatcher, mapping)`. */
    override suspend fun invoke(scope: CoroutineScope): Conversation = mapGroupToConversation()

    fun mapGroupToConversation(): Conversation {
        val historyItems = mutableListOf<HistoryItem2>()
        if (items.isEmpty()) {
            // The trailing space separates "created" from the date that addHeader appends.
            val createdText = mapper.context.getString(R.string.created) + " "
            mapper.addHeader(historyItems, group.createdDate, createdText)

            mapper.addEvent(
                sender = null,
                member = null,
                items = historyItems,
                event = GroupEvent(
                    "",
                    group.createdDate.plusSeconds(1),
                    null,
                    "NA",
                    "first"
                )
            )

            return Conversation(historyItems)
        }


        val members = mutableListOf<Contact>()
        members.addAll(group.activeMembers)
        members.addAll(group.inactiveMembers)

        // If no members are known, the result is empty even when items exist.
        if (members.isEmpty()) return Conversation(emptyList())

        // Rows are appended in the reverse of the input order. Each day check compares against the
        // row added just before.
        items.reversed().forEach { item ->
            if (item is SyncItem.PlaceholderItem) {
                historyItems.add(HistoryItem2.LoadingItem(item.dateTime))
            } else if (historyItems.isEmpty() || !isSameDay(
                    historyItems.last().timestamp,
                    item.dateTime
                )
            ) {
                mapper.addHeader(historyItems, item.dateTime, "")
            }
            if (item is SyncItem.ContentItem) {

                // Sender and receiver may be null here, and addEvent then falls back to less text
                // or to an empty string.
                when (val entity = item.entity) {
                    is GroupEvent ->

                        mapper.addEvent(
                            sender = members.find { it.id == entity.senderId },
                            member = members.find { it.id == entity.receiverId },
                            items = historyItems,
                            event = entity
                        )

                    is GroupMessage -> {
                        val sender = members.find { it.id == entity.senderId }
                        // A message whose sender is not a member is skipped and only logged, so no
                        // row is added for it.
                        if (sender == null) {
                            Timber.tag("PagedGroupMessageMapper")
                            Timber.w("Group members should all be present when sorting message/events for group")
                        } else {
                            val message = MessageSentReceived(
                                sender,
                                null,
                                Message(
                                    entity.content,
                                    entity.id,
                                    entity.received,
                                    sender.id,
                                    null,
                                    group.id,
                                    null,
                                    entity.confirmed,
                                    true,
                                    entity.read
                                )
                            )
                            val last = historyItems.lastOrNull()
                            // The sender is shown unless the previous row is a message from the
                            // same contact. For messages from A, A, B, the flags are true, false,
                            // true, and a header or event in between resets the flag to true.
                            val showSender = last !is HistoryItem2.MessageItem || last.contact != message.sender
                            historyItems.add(
                                HistoryItem2.MessageItem(
                                    showSender,
                                    message.sender,
                                    message.message,
                                    1
                                )
                            )
                        }
                    }
                }
            }
        }
        return Conversation(historyItems)
    }
}
