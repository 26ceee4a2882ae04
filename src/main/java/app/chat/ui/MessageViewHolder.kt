package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.call.model.HistoryItem2 as HistoryItem

/**
 * Base ViewHolder for all chat message items.
 */
abstract class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Binds the provided data item to the view holder's content.
     * @param item The data item to display
     */
    abstract fun bind(item: HistoryItem)
}
