/*
 * Turns group history pieces into HistoryItem2 rows, appending to a list the caller owns.
 * addHeader adds a day separator. addEvent builds localized text for an event from its action and
 * the contacts involved.
 */
package app.ui.mapper

import android.content.Context
import app.call.model.HistoryItem2
import app.utils.AppExtensionsKt.formatDateWithWeekday
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.GroupEvent

class GroupEventMapper(
    val context: Context,
    val formatter: CoroutineDispatcher,
) {
    /**
     * The header's id is the time's ISO text. Its order is set 1ns earlier, so it sorts just
     * before any entry stamped at that same instant.
     */
    fun addHeader(items: MutableList<HistoryItem2>, time: LocalDateTime, extra: String) {
        val id = time.toString()
        val content = extra + formatDateWithWeekday(time, context)
        items.add(HistoryItem2.DateItem(content, time.minusNanos(1), id))
    }

    fun addEvent(
        sender: Contact?,
        member: Contact?,
        items: MutableList<HistoryItem2>,
        event: GroupEvent
    ) {
        // The raw action is kept as the row's type even when no text matches it.
        val type = event.action
        // "joined" and "left" need member, and member.isSelf picks the second-person string.
        // "invited" needs both sender and member. "first" needs neither. Any other case, such as
        // "invited" with a null sender, yields empty text.
        val text = if (event.action == "joined" && member != null) {
            if (member.isSelf) context.getString(R.string.you_have_joined_group)
                .format(context.getString(R.string.group))
            else
                "${member.name} ${
                    context.getString(R.string.has_joined_the_group).format(
                        context.getString(R.string.group)
                    )
                }"
        } else if (event.action == "invited" && member != null && sender != null) {
            "${sender.name} ${context.getString(R.string.invited)} ${member.name} ${
                context.getString(R.string.to_join_the_group).format(
                    context.getString(R.string.group)
                )
            }"
        } else if (event.action == "left" && member != null) {
            if (member.isSelf) context.getString(R.string.you_have_left_group)
                .format(context.getString(R.string.group))
            else
                "${member.name} ${
                    context.getString(R.string.left_the_group).format(
                        context.getString(R.string.group)
                    )
                }"
        } else if (event.action == "first") {
            context.getString(R.string.be_the_first)
        } else {
            ""
        }

        // A row is added for every event, even one with empty text, and it is ordered by
        // event.received.
        items.add(
            HistoryItem2.EventItem(
                text = text,
                type = type,
                order = event.received
            )
        )
    }
}
