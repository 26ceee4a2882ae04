/*
 * Immutable state for the contact screen, pairing a contact and its conversation with the text
 * being typed and whether the send button shows. The companion INITIAL value supplies placeholder
 * contents until real data replaces them through copies.
 */
package app.contactinfo

import app.call.model.ContactCategory
import app.call.model.Conversation
import app.call.model.HistoryItem2
import app.call.model.Presence
import app.udf.ViewState
import java.time.LocalDateTime
import uk.co.prilano.horizon.domain.entities.core.Capabilities
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Correspondence

data class ContactState(
    val contact: Contact,
    val conversation: Conversation,
    val showSendButton: Boolean,
    val typedMessage: String
) : ViewState {
        companion object {
            /**
             * Placeholder with empty contact strings, every capability true, presence UNKNOWN and
             * category STANDARD, and a conversation holding one loading item. That item's
             * timestamp is read once when the companion initializes and is shared by every use of
             * INITIAL.
             */
            val INITIAL = ContactState(
                contact = Contact(
                    "",
                    "",
                    "",
                    "",
                    null,
                    Correspondence("",""),
                    Capabilities(
                        chat = true,
                        video = true,
                        audio = true,
                        screenshare = true,
                        room =true
                    ),
                    Presence.UNKNOWN,
                    false,
                    ContactCategory.STANDARD
                ),
                conversation = Conversation(
                    messages = listOf(HistoryItem2.LoadingItem(LocalDateTime.now()))
                ),
                showSendButton = false,
                typedMessage = ""
            )
        }
    }
