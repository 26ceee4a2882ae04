package bottomsheet

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding

class SelectedContactViewHolder internal constructor(
    val context: Context,
    val binding: ImageTextBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Matches RecyclerView's default view type of 0, since the adapter never overrides
         * getItemViewType.
         */
        const val VIEW_TYPE = 0

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
