/*
 * Feeds a list of SyncItem rows to a RecyclerView through ListAdapter's diffing. Content items
 * become call log rows, and placeholders become shimmering loading rows. getItemViewType picks the
 * row kind from the item. onCreateViewHolder inflates the matching layout and checks its views by
 * hand. onBindViewHolder fills only call log rows and passes the grouped logs plus the selection
 * callback to the holder.
 */
package ui.calllog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.rows.SyncItem
import app.ui.binding.LoadingBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.CallLog

class CallLogAdapter(
    private val onCallLogSelected: (CallLog) -> Unit,
) : ListAdapter<SyncItem<CallLogGrouped>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = CallLogDiffCallback()
    }

    /**
     * The when has no else branch, so these are the only two SyncItem kinds. For example, the list
     * [placeholder, content] yields types 0 and 1.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SyncItem.ContentItem<*> -> CallLogViewHolder.TYPE_CALL_LOG
        is SyncItem.PlaceholderItem -> LoadingViewHolder.TYPE_LOADING
    }

    /**
     * Placeholder rows get no binding step, and their layout stays as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is CallLogViewHolder && item is SyncItem.ContentItem<CallLogGrouped>) {
            holder.bind(item.entity, onCallLogSelected)
        }
    }

    /**
     * Any view type other than TYPE_CALL_LOG falls through to the loading layout. In each branch,
     * missingId tracks the first absent child view so that the exception can name it. The root
     * must be a ConstraintLayout for call rows or a ShimmerFrameLayout for loading rows, or the
     * cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Id of the first child view that could not be found
        var missingId = R.id.text_date
        if (viewType == CallLogViewHolder.TYPE_CALL_LOG) {
            val context = parent.context
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_call_history, parent, false)
            val imageCall = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_call)
            if (imageCall != null) {
                val textDate = ViewBindings.findChildViewById<TextView>(view, R.id.text_date)
                if (textDate != null) {
                    missingId = R.id.text_name_or_number
                    val textNameOrNumber = ViewBindings.findChildViewById<TextView>(view, R.id.text_name_or_number)
                    if (textNameOrNumber != null) {
                        val binding = LoadingBinding(view as ConstraintLayout, imageCall, textDate, textNameOrNumber, 0)
                        return CallLogViewHolder(context, binding)
                    }
                }
            } else {
                missingId = R.id.image_call
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The loading branch repeats the same check order: image first, then date, then name.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_loading_call_log, parent, false)
        val imageCallTypeLoading = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_call_type_loading)
        if (imageCallTypeLoading != null) {
            val textDate = ViewBindings.findChildViewById<View>(view, R.id.text_date)
            if (textDate != null) {
                missingId = R.id.text_name
                val textName = ViewBindings.findChildViewById<View>(view, R.id.text_name)
                if (textName != null) {
                    val binding = LoadingBinding(view as ShimmerFrameLayout, imageCallTypeLoading, textDate, textName, 1)
                    return LoadingViewHolder(binding)
                }
            }
        } else {
            missingId = R.id.image_call_type_loading
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class CallLogDiffCallback : DiffUtil.ItemCallback<SyncItem<CallLogGrouped>>() {
        override fun areItemsTheSame(
            oldItem: SyncItem<CallLogGrouped>,
            newItem: SyncItem<CallLogGrouped>,
        ): Boolean {
            // This compares whole items by equality, so DiffUtil treats an item as moved or kept
            // only when it is equal to the old one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SyncItem<CallLogGrouped>,
            newItem: SyncItem<CallLogGrouped>,
        ): Boolean {
            // This returns true only when both items are content items with the same uuid. Two
            // placeholders always report changed contents, so DiffUtil rebinds them even when they
            // are equal.
            return when (oldItem) {
                is SyncItem.ContentItem<CallLogGrouped> -> when (newItem) {
                    is SyncItem.ContentItem<CallLogGrouped> -> {
                        oldItem.uuid == newItem.uuid
                    }

                    else -> false
                }

                else -> false
            }
        }
    }
}
