package app.chat.history

import app.chat.state.ChatNavigationEvent

/**
 * Emits ShowMessage with its default arguments; the shared instance holds no state.
 */
object ShowEmptyStateAction : () -> Any {
    override fun invoke(): Any {
        return ChatNavigationEvent.ShowMessage()
    }
}
