/*
 * Reducer that returns the previous conversation state with only its contact replaced by the given
 * one.
 */
package app.ui.bubble

import app.conversation.ConversationState
import uk.co.prilano.horizon.domain.entities.core.Contact

class UpdateContactState(private val contact: Contact) : (ConversationState) -> ConversationState {
    override fun invoke(prevState: ConversationState): ConversationState {
        return prevState.copy(contact = contact)
    }
}
