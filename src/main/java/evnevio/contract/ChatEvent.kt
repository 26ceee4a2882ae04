/*
 * Defines the chat screen's inputs as a closed set of ViewEvent subtypes: singleton objects for
 * actions that carry no data, and data classes for events that carry a single string.
 */
package evnevio.contract

import app.udf.ViewEvent

sealed class ChatEvent : ViewEvent {
    object BackPressedEvent : ChatEvent()
    object DismissEvent : ChatEvent()
    object RetryEvent : ChatEvent()
    object SendButtonClickedEvent : ChatEvent()
    object ResumeEvent : ChatEvent()
    object ToolbarTitleClickedEvent : ChatEvent()

    data class MessageEnteredEvent(
        val message: String,
    ) : ChatEvent() {
        /**
         * Prints the class name without its "Event" suffix, so logs read
         * "MessageEntered(message=…)".
         */
        override fun toString(): String = "MessageEntered(message=$message)"
    }

    data class PhoneNumberSelectedEvent(
        val phoneNumber: String,
    ) : ChatEvent() {
        override fun toString(): String = "PhoneNumberSelected(phoneNumber=$phoneNumber)"
    }

    data class HyperLinkSelectedEvent(
        val link: String,
    ) : ChatEvent() {
        override fun toString(): String = "HyperLinkSelected(link=$link)"
    }
}
