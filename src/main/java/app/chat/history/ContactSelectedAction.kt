/*
 * Wraps a contact in a callback that, when invoked, yields an OpenSelfProfileScreen navigation
 * event for that contact.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactSelectedAction(private val contact: Contact) : () -> ChatNavigationEvent {
    override fun invoke(): ChatNavigationEvent {
        return ChatNavigationEvent.OpenSelfProfileScreen(contact)
    }
}
