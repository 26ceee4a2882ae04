/*
 * Shows Library entries in a RecyclerView, one list_item_library row each, and reports taps as
 * URLs through the linkClicked callback. Binding fills the texts, shows or hides the description
 * and the first license chip with their dividers, and sets the click targets. The diff callback
 * matches rows by library name.
 */
package app.licenses.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.databinding.ListItemLibraryBinding
import uk.co.prilano.horizon.domain.entities.Library

class LibraryListAdapter(
    private val linkClicked: (String) -> Unit
): ListAdapter<Library, LibraryViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LibraryViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_library, parent, false)
        val binding = ListItemLibraryBinding.bind(view)
        return LibraryViewHolder(linkClicked, binding)
    }

    override fun onBindViewHolder(holder: LibraryViewHolder, position: Int) {
        val item = currentList[position]

        with(holder.binding) {

            title.text = item.name
            subtitle.text = item.author
            version.text = item.version

            // Both branches set visibility because holders are recycled: a row bound to an item
            // without a description would otherwise keep the previous item's description shown.
            if (item.description != null) {
                dividerTop.isVisible = true
                description.isVisible = true
                description.text = item.description
            } else {
                dividerTop.isVisible = false
                description.isVisible = false
            }

            // Only the first license is shown: licenses [A, B] give chip A, whose tap opens A's
            // url, and an empty list hides the chip and the bottom divider.
            val license = item.licenses.firstOrNull()

            // `this.license` is the chip of the binding, `license` the first license of the item
            if (license != null) {
                dividerBottom.isVisible = true
                this.license.isVisible = true
                this.license.text = license.name
                // The listener is set again on every bind so it captures this item's license, not
                // one from an earlier item bound to the same holder.
                this.license.setOnClickListener {
                    holder.linkClicked(license.url)
                }
            } else {
                dividerBottom.isVisible = false
                this.license.isVisible = false
            }

            // A tap on the rest of the row opens the item's website.
            root.setOnClickListener {
                holder.linkClicked(item.website)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Library>() {
            // Entries with equal names count as the same row, so two libraries sharing a name are
            // matched to each other when diffing; content changes are then found with Library's
            // equals.
            override fun areItemsTheSame(oldItem: Library, newItem: Library): Boolean {
                return oldItem.name == newItem.name
            }
            override fun areContentsTheSame(oldItem: Library, newItem: Library): Boolean {
                return oldItem == newItem
            }
        }
    }
}
