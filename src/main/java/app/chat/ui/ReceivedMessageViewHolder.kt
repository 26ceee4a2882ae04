/*
 * Binds a received message item to its row: the header views appear only for a primary item, the
 * body is made selectable and linkified, and the row gets a spoken description.
 */
package app.chat.ui

import android.content.Context
import android.view.View
import app.call.model.HistoryItem2 as HistoryItem
import app.linkify.Linkifier
import app.ui.binding.ListItemReceivedMessageBinding
import app.utils.AppExtensionsKt.formatTime
import uk.co.prilano.horizon.R

/** Received message row. */
internal class ReceivedMessageViewHolder(
    private val context: Context,
    openPhone: (String) -> Unit,
    openLink: (String) -> Unit,
    private val binding: ListItemReceivedMessageBinding
) : MessageViewHolder(binding.root) {

    private val onPhoneClick = openPhone
    private val onLinkClick = openLink

    override fun bind(item: HistoryItem) {
        // Other item kinds leave the recycled row as it was.
        if (item !is HistoryItem.MessageItem) return

        // Both branches set every header view's visibility, because a recycled row may still show
        // the previous item's header.
        if (item.primary) {
            binding.avatarReceived.visibility = View.VISIBLE
            binding.textTimeReceived.visibility = View.VISIBLE
            binding.avatarReceived.bindContact(item.contact)
            binding.textTimeReceived.text = formatTime(item.message.received)
            // A messageType of 1 shows the sender's first name; any other value hides the label.
            if (item.messageType == 1) {
                binding.textContactReceived.text = item.contact.firstName
                binding.textContactReceived.visibility = View.VISIBLE
            } else {
                binding.textContactReceived.visibility = View.GONE
            }
        } else {
            // Hide contact name, avatar and time
            binding.textContactReceived.visibility = View.GONE
            binding.avatarReceived.visibility = View.GONE
            binding.textTimeReceived.visibility = View.GONE
        }

        // Set message content and make it selectable
        binding.textMessageReceived.apply {
            text = item.message.content
            setTextIsSelectable(true)
            // A new Linkifier is built on each bind, and its taps go through the stored callbacks
            // to the adapter's handlers.
            Linkifier(onPhoneClicked = { onPhoneClick(it) }, onUrlClicked = { onLinkClick(it) })
                .linkify(this)
        }

        // The spoken text uses the contact's full name, while the visible label shows only the
        // first name.
        val contentDescription =
            "${context.getString(R.string.cont_desc_message_from)} ${item.contact.name}." +
                    "${context.getString(R.string.cont_desc_message_content)}. ${item.message.content}."

        binding.root.contentDescription = contentDescription
    }
}
