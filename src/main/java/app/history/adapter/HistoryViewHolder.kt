/*
 * Base holder for history list rows. Each subclass fills its views from a HistoryItem in bind and
 * may report taps through onItemClick.
 */
package app.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chatmode.ScreenPhase
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

abstract class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        historyItem: HistoryItem,
        onItemClick: (ScreenPhase, String) -> Unit
    )
}
