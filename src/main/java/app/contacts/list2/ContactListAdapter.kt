/*
 * Shows contacts in RecyclerView rows, each with an avatar and a name, and hands the tapped
 * contact to onItemClick. Rows come from a list passed to ListAdapter.submitList, which compares
 * the old and new lists with ContactDiffCallback so that only changed rows rebind.
 * onCreateViewHolder inflates the row and binds its two child views by hand. onBindViewHolder
 * fills a holder from currentList and turns off the highlight and click handler for unavailable
 * contacts. The selectable flag is fixed for each adapter and is passed to every avatar.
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
import app.ui.binding.SwitchItemBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.lib.views.Avatar

class ContactListAdapter(
    private val selectable: Boolean,
    private val onItemClick: (Contact) -> Unit,
) : ListAdapter<Contact, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * One shared callback instance serves every adapter, and it holds no state.
         */
        private val diffCallback = ContactDiffCallback()
    }

    class ContactBasicViewHolder(val binding: SwitchItemBinding, val selectable: Boolean) : RecyclerView.ViewHolder(binding.layout) {
        /**
         * This is captured once from the freshly inflated layout, before any bind can null it, so
         * a recycled row that last showed an unavailable contact gets its background back.
         */
        val defaultBackground = binding.layout.background
    }

    class ContactDiffCallback : DiffUtil.ItemCallback<Contact>() {
        /**
         * Rows match by id, so a contact whose fields change keeps its row and is rebound rather
         * than removed and reinserted; contents are compared with equals.
         */
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ContactBasicViewHolder
        val contact = currentList[position]
        holder.binding.apply {
            (button as Avatar).bindContact(contact, holder.selectable, false)
            label.text = contact.displayName
            // Both branches must set the background and the listener, because holders are reused.
            // Without the else branch, a row bound to an unavailable contact would stay blank and
            // unresponsive after it is rebound to an available one.
            if (contact.isUnavailable) {
                layout.background = null
                layout.setOnClickListener(null)
            } else {
                layout.background = holder.defaultBackground
                layout.setOnClickListener { onItemClick(contact) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_contact_basic,
            parent,
            false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.avatar
        // missingId is moved on just before each lookup, so the exception names the first absent
        // child: if the avatar is found but text_name is not, the message names text_name.
        // viewType is not read, because every row uses the same layout.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.text_name
            val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
            if (textName != null) {
                // A root that is not a ConstraintLayout fails here with ClassCastException instead
                // of the missing-view message.
                val binding = SwitchItemBinding(view as ConstraintLayout, avatar, textName, 0)
                return ContactBasicViewHolder(binding, selectable)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
