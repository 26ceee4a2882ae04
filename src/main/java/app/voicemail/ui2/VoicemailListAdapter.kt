/*
 * Shows voicemail rows in a RecyclerView: a loading shimmer row, a header row with a back action,
 * and one row per message. Each VoicemailListItem carries its own view type. getItemViewType
 * reports that type, and onCreateViewHolder maps it to an inflated layout and holder.
 * onBindViewHolder then fills message rows and wires clicks to the two callbacks given to the
 * constructor, while DiffUtil compares submitted lists by plain equality.
 */
package app.voicemail.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.CardBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ToolbarBinding
import app.utils.formatMessageTime
import app.utils.fromUtc
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage
import uk.co.prilano.horizon.ui.lib.views.Avatar
import androidx.viewbinding.ViewBindings

class VoicemailListAdapter(
    private val onBackClicked: () -> Unit,
    private val onVoicemailClicked: (VoicemailMessage) -> Unit,
) : ListAdapter<VoicemailListItem, ViewHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK = VoicemailDiffCallback()
  }

  /**
   * Both checks use equals, so a MessageItem whose message changed counts as a different item
   * rather than a changed one, and the HeaderItem and LoadingItem objects match only themselves.
   */
  class VoicemailDiffCallback : DiffUtil.ItemCallback<VoicemailListItem>() {
    override fun areItemsTheSame(oldItem: VoicemailListItem, newItem: VoicemailListItem): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: VoicemailListItem,
        newItem: VoicemailListItem,
    ): Boolean {
      return oldItem == newItem
    }
  }

  /**
   * Types come straight from the item: 0 for loading, 1 for header and 2 for message, and
   * onCreateViewHolder must handle each of these values.
   */
  override fun getItemViewType(position: Int): Int = currentList[position].viewType

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = currentList[position]
    // Binding happens only when the holder and item kinds agree; a loading holder, or a mismatched
    // pair, is left unbound.
    if (holder is VoicemailHolder && item is VoicemailListItem.MessageItem) {
      val context = holder.itemView.context
      val message = item.message
      val onMessageClicked = onVoicemailClicked
      holder.binding.apply {
        // The message time is converted from UTC before it is formatted for display, and the badge
        // is visible only while the message is unread.
        title.text = message.time
            .fromUtc()
            .formatMessageTime(context = context)
        (badge as View).isVisible = !message.read

        // With a user, the avatar is bound from that contact's id, names, avatar URL and presence;
        // with no user it shows its placeholder instead.
        message.user?.also { contact ->
          avatar.bindPerson(
              contact.id,
              contact.firstName,
              contact.lastName,
              contact.avatarUrl,
              contact.presence,
          )
        } ?: avatar.showPlaceholder()

        (subtitle as TextView).text = message.displayName()
        // The lambda captures the message bound now, so a recycled row gets a fresh listener on
        // each bind and never calls back with an older message.
        layout.setOnClickListener { onMessageClicked(message) }
      }
    } else if (holder is VoicemailHeaderHolder) {
      val onBackClicked = onBackClicked
      holder.binding.content.setOnClickListener { onBackClicked() }
    }
  }

  /**
   * Any view type other than 0, 1 or 2 ends in an IllegalStateException from error().
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
      when (viewType) {
        0 -> {
          // Each branch looks up its required child views by ID and throws a NullPointerException
          // naming the resource when one is absent.
          val view = LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_loading_voicemail, parent, false)
          val icon = ViewBindings.findChildViewById<View>(view, R.id.image_call_type_loading) as ShapeableImageView?
              ?: throw missingView(view, R.id.image_call_type_loading)
          val date = ViewBindings.findChildViewById<View>(view, R.id.text_date) ?: throw missingView(view, R.id.text_date)
          val name = ViewBindings.findChildViewById<View>(view, R.id.text_name) ?: throw missingView(view, R.id.text_name)
          LoadingVoicemailHolder(
              ListItemBinding(view as ShimmerFrameLayout, icon, date, name, 4))
        }
        1 -> {
          val view = LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_header_voicemail, parent, false)
          val backButton = ViewBindings.findChildViewById<View>(view, R.id.button_back) as MaterialButton?
              ?: throw missingView(view, R.id.button_back)
          val contactName = ViewBindings.findChildViewById<View>(view, R.id.text_contact_name) as TextView?
              ?: throw missingView(view, R.id.text_contact_name)
          VoicemailHeaderHolder(
              CardBinding(view as ConstraintLayout, backButton, contactName, 2))
        }
        2 -> {
          val view = LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_voicemail, parent, false)
          val avatar = ViewBindings.findChildViewById<View>(view, R.id.avatar) as Avatar?
              ?: throw missingView(view, R.id.avatar)
          val chevron = ViewBindings.findChildViewById<View>(view, R.id.button_chevron) as ImageButton?
              ?: throw missingView(view, R.id.button_chevron)
          val bullet = ViewBindings.findChildViewById<View>(view, R.id.mark_bullet) as ImageView?
              ?: throw missingView(view, R.id.mark_bullet)
          val date = ViewBindings.findChildViewById<View>(view, R.id.text_date) as TextView?
              ?: throw missingView(view, R.id.text_date)
          val nameOrNumber = ViewBindings.findChildViewById<View>(view, R.id.text_name_or_number) as TextView?
              ?: throw missingView(view, R.id.text_name_or_number)
          VoicemailHolder(
              ToolbarBinding(
                  view as ConstraintLayout, avatar, chevron, bullet, date, nameOrNumber, 3))
        }
        else -> error("Unexpected ViewType")
      }

  // Error raised when a required child view is absent from an inflated layout.
  private fun missingView(view: View, id: Int): NullPointerException =
      NullPointerException(
          "Missing required view with ID: ".plus(view.resources.getResourceName(id)))
}
