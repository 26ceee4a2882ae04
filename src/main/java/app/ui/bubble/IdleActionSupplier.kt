/*
 * Supplies the effect that closes the conversation, the same effect on every call.
 */
package app.ui.bubble

import app.conversation.ConversationEffect

internal object IdleActionSupplier : () -> ConversationEffect {
    override fun invoke(): ConversationEffect = ConversationEffect.CloseConversation
}
