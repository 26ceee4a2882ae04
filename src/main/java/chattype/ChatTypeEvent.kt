package chattype

import app.udf.ViewEvent

/**
 * Taps on the chat-type screen of the new chat flow.
 */
sealed class ChatTypeEvent : ViewEvent {
    object BackClicked : ChatTypeEvent()
    object OneToOneClicked : ChatTypeEvent()
    object GroupClicked : ChatTypeEvent()
}
