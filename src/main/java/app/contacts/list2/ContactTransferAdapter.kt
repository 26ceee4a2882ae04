/*
 * Shows contacts that can be picked, each with an avatar and a name, and reports the tapped
 * contact through onItemClick. It follows the same flow as ContactListAdapter: submitList diffs by
 * id and equals, onCreateViewHolder binds the row's views by hand, and onBindViewHolder fills a
 * row from currentList. Here the click handler travels inside each holder, and every avatar is
 * bound with the same fixed flags.
 */
package app.contacts.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.RoomTitleBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.lib.views.Avatar

class ContactTransferAdapter(
    private val onItemClick: (Contact) -> Unit,
) : ListAdapter<Contact, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = ContactTransferDiffCallback()
    }

    class ContactTransferDiffCallback : DiffUtil.ItemCallback<Contact>() {
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
    }

    /**
     * itemClick is the adapter's onItemClick, handed over at creation, so every holder calls the
     * same callback.
     */
    class ContactTransferViewHolder(val binding: RoomTitleBinding, val itemClick: (Contact) -> Unit) : RecyclerView.ViewHolder(binding.layout) {
        /**
         * This is read before any bind runs, so it holds the layout's own background, which is
         * restored when a recycled row moves from an unavailable contact to an available one.
         */
        val defaultBackground = binding.layout.background
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ContactTransferViewHolder
        val contact = currentList[position]

        holder.binding.apply {
            (divider as Avatar).bindContact(contact, true, false)
            title.text = contact.displayName
            // Unavailable rows lose their background, their listener and their clickable state.
            // The else branch need not reset isClickable, because setOnClickListener makes the
            // view clickable again.
            if (contact.isUnavailable) {
                layout.background = null
                layout.setOnClickListener(null)
                layout.isClickable = false
            } else {
                layout.background = holder.defaultBackground
                layout.setOnClickListener { holder.itemClick(contact) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_contact_basic_transfer,
            parent,
            false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.avatar
        // missingId moves to each id before that id is looked up, so the exception names the first
        // absent child, such as text_name when only the avatar is found. viewType is ignored
        // because there is one layout.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.text_name
            val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
            if (textName != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here instead.
                val binding = RoomTitleBinding(view as ConstraintLayout, avatar, textName, 0)
                return ContactTransferViewHolder(binding, onItemClick)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
