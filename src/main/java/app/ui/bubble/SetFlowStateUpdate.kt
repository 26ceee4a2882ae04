/*
 * Copies the conversation state, replacing only its conversation with the value given at
 * construction.
 */
package app.ui.bubble

import app.call.model.Conversation
import app.conversation.ConversationState

internal class SetFlowStateUpdate(private val value: Conversation) : (ConversationState) -> ConversationState {
    override fun invoke(state: ConversationState): ConversationState {
        return state.copy(
            conversation = value
        )
    }
}
