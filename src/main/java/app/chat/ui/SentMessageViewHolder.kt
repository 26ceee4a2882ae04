/*
 * Binds a sent message item to its list row: sets the text, passes the text view to Linkifier with
 * the phone and link callbacks, fades unconfirmed messages and sets an accessibility description.
 */
package app.chat.ui

import android.content.Context
import android.view.View
import app.call.model.HistoryItem2
import app.linkify.Linkifier
import app.ui.binding.ListItemSentMessageBinding
import app.utils.AppExtensionsKt.formatTime
import uk.co.prilano.horizon.R

internal class SentMessageViewHolder(
  val context: Context,
  val binding: ListItemSentMessageBinding,
  private val openPhone          : (String) -> Unit,
  private val openLink           : (String) -> Unit
): MessageViewHolder(binding.root) {
  override fun bind(item: HistoryItem2) {
    // Any other item type leaves the row unchanged, keeping whatever an earlier bind set.
    if(item is HistoryItem2.MessageItem) {
      val message = item.message
      // Only primary items show the footer with the received time; other items hide it with GONE
      // so it takes no space.
      if(item.primary) {
        binding.footer.visibility = View.VISIBLE
        binding.footer.text = formatTime(message.received)
      }
      else {
        binding.footer.visibility = View.GONE
        binding.textMessageSent.text = message.content
      }
      binding.textMessageSent.text = message.content
      binding.textMessageSent.setTextIsSelectable(true)
      val linkify = Linkifier({ openPhone(it) }, { openLink(it) })
      linkify.linkify(binding.textMessageSent)

      // Messages not yet delivered are shown faded
      binding.textMessageSent.alpha = if(message.confirmed) 1.0f else 0.5f
      // For content "Hi", this gives sent + "." + content label + ". Hi.", where the labels are
      // the two string resources.
      val description = context.getString(R.string.cont_desc_message_sent) +
        "." + context.getString(R.string.cont_desc_message_content) +
        ". " + message.content + "."
      binding.root.contentDescription = description
    }
  }

  companion object
}
