/*
 * Produces an effect that opens a web view with the text given at construction.
 */
package app.ui.bubble

import app.conversation.ConversationEffect

internal class MessageErrorAction(private val text: String) : ()  -> ConversationEffect {
    override fun invoke(): ConversationEffect = ConversationEffect.OpenWebView(text)
}
