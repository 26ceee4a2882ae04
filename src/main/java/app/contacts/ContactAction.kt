/*
 * View effects for the contact screen, each carrying only what the view needs to start a call,
 * open email, a room, chat or the editor, copy a value, show a message, or close.
 */
package app.contacts

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactAction : ViewEffect {
    data class StartCall(val outgoingCallRequest: OutgoingCallRequest) : ContactAction()
    data class OpenEmail(val emailAddress: String) : ContactAction()
    data class OpenRoom(val contact: Contact) : ContactAction()
    data class OpenChat(val contact: Contact) : ContactAction()
    data class OpenEditContactScreen(val contact: Contact) : ContactAction()
    data class CopyEmail(val emailAddress: String) : ContactAction()
    data class CopyPhoneNumber(val phoneNumber: String) : ContactAction()
    data class CopyMobileNumber(val mobileNumber: String) : ContactAction()
    /**
     * The message is an Int, not text.
     */
    data class ShowMessage(val message: Int) : ContactAction()
    /**
     * Dismiss carries no data, so one shared object serves every use.
     */
    object Dismiss : ContactAction()
}
