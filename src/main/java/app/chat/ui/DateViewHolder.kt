/*
 * Fills the date header row with a date item's text; other item kinds leave the recycled row
 * unchanged.
 */
package app.chat.ui

import app.call.model.HistoryItem2 as HistoryItem
import app.ui.binding.ListItemDateBinding

/** Date header row. */
class DateViewHolder(val binding: ListItemDateBinding): MessageViewHolder(binding.root) {

    override fun bind(item: HistoryItem) {
        if (item is HistoryItem.DateItem) {
            binding.textDay.text = item.text
        }
    }
}
