/*
 * Feeds a RecyclerView list of synced history rows, where each row is either a loading placeholder
 * or content holding a chat or group history item. getItemViewType picks a view type for each row,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the entity and the
 * shared onClick callback to that holder. Placeholder rows are never bound, so they show only
 * their shimmer layout. Diffing matches rows by uuid and then compares them with full equality.
 */
package app.chathistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.rows.SyncItem
import app.chatmode.ScreenPhase
import app.history.adapter.ChatHistoryViewHolder
import app.history.adapter.GroupHistoryViewHolder
import app.history.adapter.HistoryViewHolder
import app.history.adapter.LoadingViewHolder
import app.ui.binding.ContactItemBinding
import app.ui.binding.ShimmerBinding
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.Objects
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.domain.entities.core.GroupHistoryItem
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

class ChatHistoryAdapter(
    private val onClick: (ScreenPhase, String) -> Unit
) : ListAdapter<SyncItem<HistoryItem>, RecyclerView.ViewHolder>(diffCallback) {

    // View types: 0 loading placeholder, 1 chat, 2 group
    override fun getItemViewType(position: Int): Int {
        // The nested when has no else branch, so a new HistoryItem subtype would need a new view
        // type here.
        return when (val item = getItem(position)) {
            is SyncItem.ContentItem -> when (item.entity) {
                is ChatHistoryItem -> 1
                is GroupHistoryItem -> 2
            }
            is SyncItem.PlaceholderItem -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast runs before the placeholder check, so every holder created below, including the
        // loading one, must be a HistoryViewHolder or binding throws ClassCastException.
        val vh = holder as HistoryViewHolder
        when (val item = getItem(position)) {
            is SyncItem.ContentItem -> when (val entity = item.entity) {
                is ChatHistoryItem -> vh.bind(entity, onClick)
                is GroupHistoryItem -> vh.bind(entity, onClick)
            }
            is SyncItem.PlaceholderItem -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> ChatHistoryViewHolder(
                parent.context,
                ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            2 -> GroupHistoryViewHolder(
                parent.context,
                ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            else -> {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact_small, parent, false)
                Objects.requireNonNull(view, "rootView")
                // The root view of list_item_contact_small must be a ShimmerFrameLayout, or this
                // cast throws.
                val layout = view as ShimmerFrameLayout
                LoadingViewHolder(ShimmerBinding(layout, layout, 0))
            }
        }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SyncItem<HistoryItem>>() {
            override fun areContentsTheSame(oldItem: SyncItem<HistoryItem>, newItem: SyncItem<HistoryItem>) = oldItem == newItem
            // Rows are matched by uuid, so a row whose content changed but whose uuid stayed the
            // same is rebound in place instead of being removed and inserted again.
            override fun areItemsTheSame(oldItem: SyncItem<HistoryItem>, newItem: SyncItem<HistoryItem>) = oldItem.uuid == newItem.uuid
        }
    }
}
