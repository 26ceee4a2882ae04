package app.history.adapter

import android.content.Context
import android.view.View
import app.chatmode.ScreenPhase
import app.contacts.list2.MultiClickListener
import app.ui.binding.ContactItemBinding
import app.utils.AppExtensionsKt.formatRelativeTime
import app.utils.AppExtensionsKt.formatShortRelativeTime
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

class ChatHistoryViewHolder(
    private val context: Context,
    private val binding: ContactItemBinding
) : HistoryViewHolder(binding.root) {

    companion object {
        /**
         * Read by the row's click listener, which loads this class before using it.
         */
        const val initTrigger = 0
    }

    override fun bind(
        historyItem: HistoryItem,
        onItemClick: (ScreenPhase, String) -> Unit
    ) {
        // Items of any other subtype leave the row exactly as it was bound before.
        if (historyItem !is ChatHistoryItem) return
        val contact = historyItem
        // The spoken label reads sender, message label, text, received label and relative time.
        // The unread count is added only when it is positive, so a read chat says nothing about
        // it.
        val contentDescription = buildString {
            append(context.getString(R.string.cont_desc_message_from)).append(" ")
            append("${contact.name}.")
            append(context.getString(R.string.cont_desc_message_content))
            append(". ${contact.lastMessage}.")
            append(context.getString(R.string.cont_desc_received))
            append(". ${formatRelativeTime(contact.timestamp, context)}")
            if (contact.unreadCount > 0) {
                append(contact.unreadCount)
                append(" ")
                append(context.getString(R.string.cont_desc_unread_items))
            }
        }
        binding.root.contentDescription = contentDescription

        binding.avatar.bindPerson(
            contact.contactId,
            contact.firstName,
            contact.lastName,
            contact.avatarUrl,
            contact.presence
        )
        binding.name.text = contact.name
        binding.status.text = contact.lastMessage
        binding.textDate.text = formatShortRelativeTime(contact.timestamp, context)
        binding.root.setOnClickListener(
            MultiClickListener(
                clickAction = onItemClick,
                dataItem = contact
            )
        )
        // The unread badge and the date share one slot, and exactly one of them is shown. Both
        // branches set both views, so a recycled row never keeps the other state.
        if (contact.unreadCount == 0)
        {
            binding.textUnread.visibility = View.GONE
            binding.textDate.visibility = View.VISIBLE
        }
        else
        {
            binding.textUnread.visibility = View.VISIBLE
            binding.textUnread.text = contact.unreadCount.toString()
            binding.textDate.visibility = View.GONE
        }
    }
}
