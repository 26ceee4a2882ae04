/*
 * User actions of the new-chat flow, sent to the view model as view events.
 */
package app.newchat.state

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class NewChatAction : ViewEvent {
    internal object Dismissed : NewChatAction()
    /**
     * SetChatTypeAction reads type by casting its argument to this class.
     */
    internal data class ChatTypeSelected(val type: ChatType) : NewChatAction()
    internal data class ContactAdded(val contact: Contact) : NewChatAction()
    internal data class ContactRemoved(val contact: Contact) : NewChatAction()
    internal data class NameSet(val groupName: String) : NewChatAction()

    /**
     * The kind of chat being started.
     */
    enum class ChatType { ONE_TO_ONE, GROUP }
}
