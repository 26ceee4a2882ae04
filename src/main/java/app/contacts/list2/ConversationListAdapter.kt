/*
 * Lists conversations. Each row shows the contact's name, a preview and a time taken from the
 * conversation's first message, and an unread badge, and a tap passes the contact's id to
 * onItemClick. The list and the search query are public and mutable. The adapter sends no change
 * notifications, so a caller that edits either one must notify the adapter itself.
 * ConversationViewHolder keeps the context needed to format the time.
 */
package app.contacts.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactItemBinding
import app.utils.formatShortRelativeTime
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import views.highlightQuery

class ConversationViewHolder(val context: Context, val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * This equals RecyclerView's default view type, since getItemViewType is not overridden.
         */
        const val viewType = 0

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}

class ConversationListAdapter(
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val conversations = ArrayList<ContactAndMessages>()

    // Search text highlighted in the message preview
    var query: String? = null

    override fun getItemCount() = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ConversationViewHolder(
        parent.context, ContactItemBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ConversationViewHolder
        // The query is copied locally so the null-or-empty check can smart-cast.
        val query = query
        val conversation = conversations[position]
        val clickListener = onItemClick
        holder.binding.apply {
            avatar.bindContact(conversation.contact)
            name.text = conversation.contact.displayName
            // With no messages or null content the preview is ""; for example, content "  hi \n"
            // becomes "hi".
            val preview = conversation.messages.firstOrNull()?.content?.let { it.trim().toString() }.orEmpty()
            if (query.isNullOrEmpty()) {
                status.text = preview
            } else {
                status.highlightQuery(preview, query)
            }
            // This reads the same first message; a missing message or a missing received time
            // gives an empty date.
            date.text = conversation.messages.firstOrNull()?.received?.formatShortRelativeTime(holder.context).orEmpty()
            root.setOnClickListener { clickListener(conversation.contact.id) }
            // For example, an unreadCount of 0 hides the badge and 3 shows "3". The text is still
            // set while the badge is hidden.
            unread.isGone = conversation.unreadCount == 0
            unread.text = conversation.unreadCount.toString()
        }
    }

}
