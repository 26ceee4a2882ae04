/*
 * Wraps a CardBinding so ExperimentStateAdapter can reach the row's views when binding.
 */
package app.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding

class ExperimentStateViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
