/*
 * Displays the members of a room as cards, each with an avatar, the name and a spoken description
 * naming the member. Members arrive through ListAdapter.submitList and are diffed by id, then by
 * equals, so only changed cards rebind. Cards take no clicks. onCreateViewHolder binds the card's
 * two children by hand, and onBindViewHolder fills them from currentList.
 */
package app.contacts.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardBinding
import com.google.android.material.card.MaterialCardView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.lib.views.Avatar

/**
 * context is the parent's context, read when building the content description.
 */
class RoomMemberViewHolder(val context: Context, val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

class RoomMemberAdapter : ListAdapter<Contact, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = RoomMemberDiffCallback()
    }

    class RoomMemberDiffCallback : DiffUtil.ItemCallback<Contact>() {
        /**
         * Identity is the id alone, so a member whose fields change keeps its card and is rebound.
         */
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Contact, newItem: Contact) = oldItem == newItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RoomMemberViewHolder
        val contact = currentList[position]
        holder.binding.apply {
            (content as Avatar).bindContact(contact, false, false)
            label.text = contact.displayName
            // The resource string is a format pattern filled with the display name through
            // String.format, which uses the default locale.
            root.contentDescription = holder.context.getString(R.string.cont_desc_contact_in_room).format(contact.displayName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_room_member,
            parent, false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.avatar_room_member
        // missingId is set before each lookup, so the exception names whichever of
        // avatar_room_member and text_room_member is found absent first. viewType is ignored.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar_room_member)
        if (avatar != null) {
            missingId = R.id.text_room_member
            val textRoomMember = ViewBindings.findChildViewById<TextView>(view, R.id.text_room_member)
            if (textRoomMember != null) {
                // The root must be a MaterialCardView; any other root throws ClassCastException
                // here.
                val binding = CardBinding(view as MaterialCardView, avatar, textRoomMember, 0)
                return RoomMemberViewHolder(parent.context, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
