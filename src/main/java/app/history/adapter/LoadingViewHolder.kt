package app.history.adapter

import app.chatmode.ScreenPhase
import app.ui.binding.ShimmerBinding
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

/**
 * Used for placeholder rows. It never sets a click listener, so taps do nothing.
 */
class LoadingViewHolder(binding: ShimmerBinding) :
    HistoryViewHolder(binding.root) {
    override fun bind(
        historyItem: HistoryItem,
        onItemClick: (ScreenPhase, String) -> Unit
    ) {
        // Placeholder rows only show the shimmer; there is nothing to bind.
    }
}
