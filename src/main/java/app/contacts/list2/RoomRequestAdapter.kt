/*
 * Lists requests to join a room. Each row shows the requester's avatar and name with accept and
 * reject buttons, and each button passes the whole request to its matching callback. Requests
 * arrive through ListAdapter.submitList and are matched by the requester's contact id, so a
 * changed request rebinds its row in place. onCreateViewHolder looks up five child views in a
 * fixed order and builds the binding, and onBindViewHolder wires a row to its request on every
 * bind.
 */
package app.contacts.list2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.RoomRequestBinding
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess
import uk.co.prilano.horizon.ui.lib.views.Avatar

/**
 * context is the parent's context, used for the content description string.
 */
class RoomRequestViewHolder(val context: Context, val binding: RoomRequestBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * This matches RecyclerView's default view type, since getItemViewType is not overridden.
         */
        const val viewType = 0

        /** Read by the merged click listeners, which load this class before using it. */
        const val initTrigger = 0
    }
}

class RoomRequestAdapter(
    private val onAcceptButtonClicked: (RoomRequestAccess) -> Unit,
    private val onRejectButtonClicked: (RoomRequestAccess) -> Unit,
) : ListAdapter<RoomRequestAccess, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = RoomRequestDiffCallback()
    }

    class RoomRequestDiffCallback : DiffUtil.ItemCallback<RoomRequestAccess>() {
        /**
         * Identity is the contact id, not the request itself, so two requests from one contact in
         * a list count as the same item to DiffUtil. Contents are compared with equals.
         */
        override fun areItemsTheSame(oldItem: RoomRequestAccess, newItem: RoomRequestAccess) = oldItem.contact.id == newItem.contact.id
        override fun areContentsTheSame(oldItem: RoomRequestAccess, newItem: RoomRequestAccess) = oldItem == newItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RoomRequestViewHolder
        val item = currentList[position]
        holder.binding.apply {
            avatar.bindContact(item.contact, false)
            name.text = item.contact.displayName
            // Listeners are reset on every bind, so a recycled row never acts on the request it
            // showed before; each listener captures its own item.
            buttonAccept.setOnClickListener { onAcceptButtonClicked(item) }
            buttonReject.setOnClickListener { onRejectButtonClicked(item) }
            // The resource string is used as a format pattern with the requester's name as its
            // argument.
            root.contentDescription = holder.context.getString(R.string.cont_desc_requesting_to_join).format(item.contact.displayName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_room_request,
            parent, false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.avatar
        // The lookups run avatar, accept button, reject button, list_item_parent, then text_name,
        // with missingId set before each, so the exception names the first absent one. If both
        // buttons exist but list_item_parent does not, list_item_parent is reported. viewType is
        // ignored.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.button_accept
            val buttonAccept = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.button_accept)
            if (buttonAccept != null) {
                missingId = R.id.button_reject
                val buttonReject = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.button_reject)
                if (buttonReject != null) {
                    missingId = R.id.list_item_parent
                    val listItemParent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.list_item_parent)
                    if (listItemParent != null) {
                        missingId = R.id.text_name
                        val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                        if (textName != null) {
                            // The root must be a FrameLayout; otherwise this cast throws
                            // ClassCastException before the binding is built.
                            val binding = RoomRequestBinding(
                                view as FrameLayout,
                                avatar,
                                buttonAccept,
                                buttonReject,
                                listItemParent,
                                textName
                            )
                            return RoomRequestViewHolder(parent.context, binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
