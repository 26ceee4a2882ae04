/*
 * Produces an effect that starts a call with the text given at construction.
 */
package app.ui.bubble

import app.conversation.ConversationEffect

internal class SnackbarAction(val text: String) : () -> ConversationEffect {
    override fun invoke() : ConversationEffect = ConversationEffect.StartCall(text)
}
