package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.model.HistoryItem2 as HistoryItem
import app.ui.binding.ListItemChatLoadingBinding
import app.ui.binding.ListItemDateBinding
import app.ui.binding.ListItemEventBinding
import app.ui.binding.ListItemReceivedMessageBinding
import app.ui.binding.ListItemSentMessageBinding

/**
 * Chat UI adapter that renders [HistoryItem]s and forwards taps on phone numbers and links
 * in messages to the given callbacks.
 */
class ChatAdapter(
    /** Called when a phone number in a message is tapped. */
    private val onPhoneClick: (phoneNumber: String) -> Unit,

    /** Called when a link in a message is tapped. */
    private val onLinkClick: (url: String) -> Unit
) : ListAdapter<HistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so HistoryItem must be sealed, and adding a subtype fails to
        // compile until it gets a view type. Messages whose contact isSelf use the sent layout.
        return when (val item = currentList[position]) {
            is HistoryItem.MessageItem -> if (item.contact.isSelf) TYPE_SENT else TYPE_RECEIVED
            is HistoryItem.LoadingItem -> TYPE_LOADING
            is HistoryItem.DateItem -> TYPE_DATE
            is HistoryItem.EventItem -> TYPE_EVENT
        }
    }

    /**
     * Any view type not matched above, including TYPE_LOADING, falls back to the loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SENT -> SentMessageViewHolder(
                // Pass context for string resources and accessibility descriptions
                context = parent.context,

                // Inflate the sent message layout
                binding = ListItemSentMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),

                // Pass click callbacks for phone numbers and links
                openPhone = onPhoneClick,
                openLink = onLinkClick
            )

            TYPE_RECEIVED -> ReceivedMessageViewHolder(
                // Pass context for string resources and accessibility descriptions
                context = parent.context,
                // Inflate the received message layout
                binding = ListItemReceivedMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                // Pass click callbacks for phone numbers and links
                openPhone = onPhoneClick,
                openLink = onLinkClick
            )

            // Inflate simple date header layout
            TYPE_DATE -> DateViewHolder(
                binding = ListItemDateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            // Inflate event row
            TYPE_EVENT -> EventViewHolder(
                binding = ListItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            // Inflate shimmer loading layout
            else -> LoadingViewHolder(
                binding = ListItemChatLoadingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    /**
     * The cast needs every holder from onCreateViewHolder to extend MessageViewHolder. Otherwise
     * it throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        (holder as MessageViewHolder).bind(item)
    }

    internal companion object {
        // ViewType constants for different layouts
        private const val TYPE_SENT = 0
        /**
         * These values must stay distinct, because onCreateViewHolder maps each one back to a
         * layout.
         */
        private const val TYPE_RECEIVED = 1
        private const val TYPE_LOADING = 2
        private const val TYPE_DATE = 3
        private const val TYPE_EVENT = 4

        /** Diff callback to efficiently update the RecyclerView. */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HistoryItem>() {
            // Each subtype compares only some fields. Messages match when both message and primary
            // are equal, so toggling primary rebinds the row. Dates compare only the timestamp,
            // without checking oldItem's type. Events compare only type, and loading rows only
            // timestamp.
            override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean {
                return when (newItem) {
                    is HistoryItem.LoadingItem -> (oldItem as? HistoryItem.LoadingItem)?.timestamp == newItem.timestamp
                    is HistoryItem.DateItem -> oldItem.timestamp == newItem.timestamp
                    is HistoryItem.MessageItem -> (oldItem as? HistoryItem.MessageItem)?.message == newItem.message && oldItem is HistoryItem.MessageItem && oldItem.primary == newItem.primary
                    is HistoryItem.EventItem -> (oldItem as? HistoryItem.EventItem)?.type == newItem.type
                }
            }

            // Identity rests on key alone, and contents are compared only for pairs whose keys
            // match.
            override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean =
                oldItem.key == newItem.key
        }
    }
}
