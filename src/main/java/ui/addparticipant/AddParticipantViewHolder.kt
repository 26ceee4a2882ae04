package ui.addparticipant

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding

class AddParticipantViewHolder(val binding: ToolbarBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** The row's views by their roles. */
    val row = ActiveCallRow(binding)

    companion object {
        /**
         * Matches the view type RecyclerView uses when getItemViewType is not overridden, as in
         * this adapter.
         */
        const val DEFAULT_TYPE = 0

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
