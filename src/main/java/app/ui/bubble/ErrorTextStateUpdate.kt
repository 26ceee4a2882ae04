/*
 * Copies the conversation state with the given text as the typed message, showing the send button
 * only if that text isn't blank.
 */
package app.ui.bubble

import app.conversation.ConversationState

internal class ErrorTextStateUpdate(val text: String) : (ConversationState) -> ConversationState {
    override fun invoke(state: ConversationState): ConversationState {
        return state.copy(
            typedMessage = text,
            showSendButton = text.isBlank().not()
        )
    }
}
