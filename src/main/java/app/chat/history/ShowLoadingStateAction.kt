/*
 * Yields the OpenSearchScreen navigation event each time it is invoked.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent

object StartNewChatEffect : () -> ChatNavigationEvent {
    override fun invoke(): ChatNavigationEvent {
        return ChatNavigationEvent.OpenSearchScreen
    }
}
