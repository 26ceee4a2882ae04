package app.addparticipant.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.call.model.ContactSelection
import app.contacts.list2.ActionClickListener
import app.ui.binding.ContactItemBinding

/**
 * People found while picking whom to chat with; a tap reports the contact's id. Contacts already
 * picked show as selected.
 */
class ContactAdapter(
    private val onUserSelected: (String) -> Unit
) : ListAdapter<ContactSelection, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The query the results were found with.
     */
    var query: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ContactViewHolder(ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        with((holder as ContactViewHolder).binding) {
            avatar.bindContact(item.contact, true, false)
            name.text = item.contact.name
            status.text = item.contact.correspondence.extension ?: item.contact.correspondence.emailAddress ?: ""
            date.isVisible = false
            unread.isVisible = false
            root.isSelected = item.selected
            root.contentDescription = item.contact.name
            root.setOnClickListener(ActionClickListener(onUserSelected, item, 1))
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ContactSelection>() {
            override fun areItemsTheSame(oldItem: ContactSelection, newItem: ContactSelection) =
                oldItem.contact.id == newItem.contact.id

            override fun areContentsTheSame(oldItem: ContactSelection, newItem: ContactSelection) =
                oldItem == newItem
        }
    }
}

/**
 * A found person's row.
 */
class ContactViewHolder(val binding: ContactItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}
