package app.licenses.list

import androidx.recyclerview.widget.RecyclerView
import uk.co.prilano.horizon.databinding.ListItemLibraryBinding

class LibraryViewHolder(
    val linkClicked: (String) -> Unit,
    val binding: ListItemLibraryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Matches the default view type 0, since the adapter does not override getItemViewType.
         */
        const val VIEW_TYPE_LIBRARY = 0
    }
}
