/*
 * Yields a ShowMessage navigation event built with its default arguments.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent

object ShowEmptyStateAction : () -> ChatNavigationEvent {
    override fun invoke(): ChatNavigationEvent {
        return ChatNavigationEvent.ShowMessage()
    }
}
