package app.chat.ui

import app.call.model.HistoryItem2 as HistoryItem
import app.ui.binding.ListItemChatLoadingBinding

/** Loading row. */
class LoadingViewHolder(binding: ListItemChatLoadingBinding) : MessageViewHolder(binding.root) {

    /**
     * Every item, including non-loading ones, leaves this row unchanged.
     */
    override fun bind(item: HistoryItem) {
        // No-op binding; purely shimmer UI.
    }
}
