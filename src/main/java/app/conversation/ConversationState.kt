/*
 * Conversation screen state with nullable id, contact and group; nothing here enforces which of
 * contact or group is set.
 */
package app.conversation

import app.call.model.Conversation
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

data class ConversationState(
    val id:String?,
    val conversation: Conversation,
    val typedMessage: String,
    val showSendButton: Boolean,
    val contact: Contact?,
    val group: Group?
) : ViewState
