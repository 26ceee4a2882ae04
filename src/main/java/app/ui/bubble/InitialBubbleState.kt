/*
 * Supplies the navigate-back effect played when the bubble's inputs are invalid.
 */
package app.ui.bubble

import app.conversation.ConversationEffect

class InitialBubbleState : () -> ConversationEffect {
    override fun invoke(): ConversationEffect {
        return ConversationEffect.NavigateBack
    }
}
