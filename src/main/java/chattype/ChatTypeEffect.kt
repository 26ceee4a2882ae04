package chattype

import app.udf.ViewEffect

/**
 * Where the chat-type screen goes next.
 */
sealed class ChatTypeEffect : ViewEffect {
    object NavigateBack : ChatTypeEffect()
    object OpenOneToOneChat : ChatTypeEffect()
    object OpenGroupChat : ChatTypeEffect()
}
