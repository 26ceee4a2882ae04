package app.licenses.list

import androidx.recyclerview.widget.RecyclerView
import uk.co.prilano.horizon.databinding.ListItemLibraryBinding

class LibraryViewHolder(
    @JvmField
    val linkClicked: (String) -> Unit,
    val binding: ListItemLibraryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Matches the default view type 0, since the adapter does not override getItemViewType.
         */
        const val VIEW_TYPE_LIBRARY = 0

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
