/*
 * Shows chosen contacts in a RecyclerView row list, each row with an avatar, the contact's name
 * and a bin button that passes that contact to the constructor callback. ListAdapter compares each
 * newly submitted list with the old one through the item callback below and updates only rows that
 * changed. onCreateViewHolder inflates the row layout and finds its three child views before
 * wrapping them in a binding. onBindViewHolder then fills those views for the contact at each
 * position.
 */
package bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageTextBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.lib.views.Avatar

internal class SelectedContactsAdapter(
    private val onContactSelected: (Contact) -> Unit
) : ListAdapter<Contact, SelectedContactViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Contact>() {
            // Rows count as the same item when ids match, so a contact whose details change keeps
            // its row and is rebound rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean =
                oldItem.id == newItem.id

            // Relies on Contact equality, so any differing field causes that row to be rebound.
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: SelectedContactViewHolder, position: Int) {
        // Each bind sets a fresh click listener that captures this position's contact, so a
        // recycled holder never reports the contact it showed before.
        val contact = getItem(position)
        with(holder) {
            (binding.container as Avatar).bindContact(contact, false, false)
            binding.text.text = contact.name
            (binding.image as ImageButton).setOnClickListener { onContactSelected(contact) }
            (binding.image as ImageButton).contentDescription =
                context.getString(R.string.cont_desc_remove_contact).format(contact.name)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedContactViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_selected_contact, parent, false)
        // Tracks the view that is looked up, so a missing one can be reported
        var missingId = R.id.avatar
        // Views are found in the order avatar, bin button, name, and missingId moves on before
        // each lookup so that the exception names the first id not found.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.button_bin
            val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_bin)
            if (button != null) {
                missingId = R.id.text_name
                val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                if (textName != null) {
                    val binding = ImageTextBinding(view as ConstraintLayout, avatar, button, textName, 1)
                    return SelectedContactViewHolder(parent.context, binding)
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without the name view
        // ends here with missingId equal to R.id.text_name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
