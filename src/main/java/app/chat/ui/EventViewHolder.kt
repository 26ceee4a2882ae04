/*
 * Fills an event row with an event item's text and picks its alignment from the item's type.
 */
package app.chat.ui

import android.view.Gravity
import app.call.model.HistoryItem2 as HistoryItem
import app.ui.binding.ListItemEventBinding

/** Message event row. */
class EventViewHolder(val binding: ListItemEventBinding) : MessageViewHolder(binding.root) {

    override fun bind(item: HistoryItem) {
        if (item is HistoryItem.EventItem) {
            val text = binding.textEvent
            text.text = item.text
            // Only the type "first" aligns to the start; any other type is centered.
            text.gravity = if (item.type == "first") {
                Gravity.START
            } else {
                Gravity.CENTER
            }
        }
    }
}
