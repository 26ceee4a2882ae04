/*
 * Shows the participants of a room call in a RecyclerView, one row per entry of the list last
 * submitted to this ListAdapter, which diffs new lists with ParticipantDiffCallback.
 * onCreateViewHolder inflates the row layout and wraps its four looked-up child views in a
 * SearchItemBinding along with the parent's context. onBindViewHolder fills that binding from the
 * participant at the position: the name, an initials avatar, and the talking state, which sets
 * both the subtitle's visibility and the avatar's stroke colour.
 */
package app.calls3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.search.AvatarDrawable
import app.ui.binding.SearchItemBinding
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.ui.lib.views.Avatar

class ParticipantAdapter :
    ListAdapter<RoomParticipant, ParticipantAdapter.ParticipantViewHolder>(ParticipantDiffCallback) {

    /**
     * Holds the parent's context so strings and colour lists can be resolved at bind time.
     */
    class ParticipantViewHolder(
        val context: Context,
        val binding: SearchItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_room_call_participant, parent, false)
        // Look up each child view in turn; the id of the first missing one is reported
        var missingId = R.id.avatar
        val avatar = ViewBindings.findChildViewById<Avatar>(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.image_avatar
            val imageAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.image_avatar)
            if (imageAvatar != null) {
                missingId = R.id.talking_icon
                val talkingIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.talking_icon)
                if (talkingIcon != null) {
                    missingId = R.id.text_name
                    val textName = ViewBindings.findChildViewById<TextView>(view, R.id.text_name)
                    if (textName != null) {
                        return ParticipantViewHolder(
                            parent.context,
                            SearchItemBinding(
                                view as ConstraintLayout,
                                avatar,
                                imageAvatar,
                                talkingIcon,
                                textName
                            )
                        )
                    }
                }
            }
        }
        /**
         * Reached only when a lookup returned null, so missingId names the first absent view; for
         * example, a layout without talking_icon reports talking_icon.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemCount(): Int {
        // Counts currentList, the list last submitted through ListAdapter.
        return currentList.size
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val item = currentList[position]

        holder.binding.apply {
            // Rows for the user's own contact show the call_participant_you string with the
            // display name filled in, and other rows show the name alone.
            if (item.isSelfContact) {
                title.text = holder.context.getString(
                    R.string.call_participant_you, item.displayName
                )
            } else {
                title.text = item.displayName
            }

            // "Ann Lee" gives 'A' and 'L', and "Ann" gives 'A' twice because its only word is both
            // first and last. An empty name splits into one empty string, giving '-' and null.
            val names = item.displayName.split(" ")
            val first = names.firstOrNull()?.firstOrNull() ?: '-'
            val last = names.lastOrNull()?.firstOrNull()
            AvatarDrawable(
                holder.context,
                first,
                last,
                40f,
            ).also { avatarImage.setImageDrawable(it) }

            // These are set on every bind, so a reused holder never keeps values from an earlier
            // row, and INVISIBLE keeps imageSearch's space in the layout.
            container.visibility = View.VISIBLE
            imageSearch.visibility = View.INVISIBLE


            // GONE removes the subtitle from the layout entirely while the participant is not
            // talking.
            subtitle.visibility = when (item.isTalking) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            // The talking and silent states each use their own colour resource, and it is resolved
            // through the holder's context.
            avatarImage.strokeColor = holder.context.getColorStateList(
                when (item.isTalking) {
                    true -> R.color.buttonOutgoingCallTalking
                    false -> R.color.buttonOutgoingCall
                }
            )
        }
    }

}
