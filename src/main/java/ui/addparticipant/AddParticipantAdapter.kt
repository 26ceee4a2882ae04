/*
 * Lists active calls as rows, each with a contact avatar or a fallback badge, the call's display
 * text, and either an add button or an add label. onCreateViewHolder inflates a row and looks up
 * its child views, failing fast if one is missing. onBindViewHolder then fills them from
 * currentList by position, and tapping the add button passes that row's Call to onAddClicked.
 */
package ui.addparticipant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import app.activecall.ActiveCall
import app.call2.Call
import app.ui.binding.ToolbarBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.lib.views.Avatar

class AddParticipantAdapter(private val onAddClicked: (Call) -> Unit) :
    ListAdapter<ActiveCall, AddParticipantViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ActiveCall>() {

            // Selection is part of identity, so flipping isSelected makes DiffUtil treat the row
            // as removed and reinserted rather than changed.
            override fun areItemsTheSame(oldCall: ActiveCall, newCall: ActiveCall): Boolean {
                return oldCall.call.callId == newCall.call.callId &&
                        oldCall.isSelected == newCall.isSelected
            }

            override fun areContentsTheSame(
                oldCall: ActiveCall,
                newCall: ActiveCall
            ): Boolean {
                // Relies on ActiveCall's equals for any remaining difference.
                return oldCall == newCall
            }
        }
    }

    override fun onBindViewHolder(holder: AddParticipantViewHolder, position: Int) {
        val item = currentList[position]
        holder.row.apply {
            // The badge icon is set on every bind, conference or single user, even when the avatar
            // hides it below.
            badge.setImageDrawable(
                ContextCompat.getDrawable(
                    badge.context,
                    if (item.call.isNWayConference) R.drawable.ic_nway_phone else R.drawable.ic_user
                )
            )

            val contact = item.call.contact
            if (contact != null) {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift.
                badge.visibility = View.INVISIBLE
                avatar.visibility = View.VISIBLE
                avatar.bindContact(contact, false, false)
            } else {
                badge.visibility = View.VISIBLE
                avatar.visibility = View.INVISIBLE
            }

            title.text = item.call.display

            // Exactly one of the add label and the add button shows, and GONE removes the other
            // from the layout.
            textAdd.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            buttonAdd.visibility = if (!item.isSelected) View.VISIBLE else View.GONE

            // The listener is replaced on each bind and captures this item, so a recycled row
            // reports its current call.
            buttonAdd.setOnClickListener {
                onAddClicked(item.call)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddParticipantViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_add_participant_active_call, parent, false)
        // Tracks the view id that is looked up, for the error message if it is missing
        var missingId = R.id.avatar
        // Lookups run in a fixed order, and the first null stops the chain with missingId still
        // naming that view.
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.button_add
            val buttonAdd = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_add)
            if (buttonAdd != null) {
                missingId = R.id.image_avatar
                val imageAvatar =
                    ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_avatar)
                if (imageAvatar != null) {
                    missingId = R.id.text_add
                    val textAdd = ViewBindings.findChildViewById<TextView>(view, R.id.text_add)
                    if (textAdd != null) {
                        missingId = R.id.text_name
                        val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                        if (textName != null) {
                            // The cast throws ClassCastException if the inflated root is not a
                            // ConstraintLayout.
                            val binding = ToolbarBinding(
                                view as ConstraintLayout,
                                avatar,
                                buttonAdd,
                                imageAvatar,
                                textAdd,
                                textName,
                                1
                            )
                            return AddParticipantViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the message gives that view's resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
