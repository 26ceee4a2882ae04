/*
 * Fills a recycled history row for a group conversation. It builds a spoken description, shows a
 * fixed group icon in place of an avatar, and sets the name, last message and short time. It also
 * attaches an ItemClickListener for taps and switches between the unread badge and the date. It
 * implements HistoryViewHolder's bind, so the adapter can call it with any HistoryItem.
 */
package app.history.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.chatmode.ScreenPhase
import app.contacts.list2.ItemClickListener
import app.ui.binding.ContactItemBinding
import app.utils.AppExtensionsKt.formatRelativeTime
import app.utils.AppExtensionsKt.formatShortRelativeTime
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.GroupHistoryItem
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

class GroupHistoryViewHolder(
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
        // Any other HistoryItem returns here without touching the views, which keep whatever the
        // previous bind set.
        if (historyItem !is GroupHistoryItem) return
        val contact = historyItem
        // The text runs in a fixed order: group label, name, message label, message, received
        // label, long relative time. The unread part is added only for a positive count, so with 3
        // unread it ends in "3 " followed by the unread label.
        val contentDescription = buildString {
            append(context.getString(R.string.cont_desc_message_in_group)).append(" ")
            append("${contact.name}.")
            append(context.getString(R.string.cont_desc_message_content))
            append(". ${contact.lastMessage}.")
            append(context.getString(R.string.cont_desc_received))
            append(". ${formatRelativeTime(contact.timestamp, context)}.")
            if (contact.unreadCount > 0) {
                append(contact.unreadCount)
                append(" ")
                append(context.getString(R.string.cont_desc_unread_items))
            }
        }
        binding.root.contentDescription = contentDescription
        // Groups get a fixed group icon instead of a person's avatar and no presence dot.
        binding.avatar.apply {
            (binding.container as ShapeableImageView).also {
                // A white tint on a magenta background with CENTER_INSIDE centres the icon and
                // never enlarges it, where a photo would be cropped.
                it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_group))
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.white))
                it.setBackgroundColor(ContextCompat.getColor(context, R.color.magenta3))
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            binding.presence.visibility = View.GONE
        }

        binding.name.text = contact.name
        binding.status.text = contact.lastMessage
        // The short relative time is what the row shows, while the long form goes only into the
        // description.
        binding.textDate.text = formatShortRelativeTime(contact.timestamp, context)
        // A new listener is set on every bind, so a recycled row reports this item and not the one
        // it showed before.
        binding.root.setOnClickListener(
            ItemClickListener(
                clickAction = onItemClick,
                dataItem = contact
            )
        )

        // The badge and the date share one slot. Zero unread shows the date, and any other count
        // shows the badge with that number and hides the date.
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
