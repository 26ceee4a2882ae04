package app.chat.history

import app.chat.state.ChatNavigationEvent

/**
 * Always emits the open-search event; the shared instance holds no state.
 */
object ShowLoadingStateAction : () -> Any {
    override fun invoke(): Any {
        return ChatNavigationEvent.OpenSearchScreen
    }
}
