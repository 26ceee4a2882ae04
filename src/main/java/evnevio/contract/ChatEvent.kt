package evnevio.contract

import app.udf.ViewEvent

/**
 * Events sent from the chat screen. The object cases carry no data.
 */
sealed class ChatEvent : ViewEvent {
    object BackPressedEvent : ChatEvent()
    object DismissEvent : ChatEvent()
    object RetryEvent : ChatEvent()
    object SendButtonClickedEvent : ChatEvent()
    object CallTransferEvent : ChatEvent()

    data class MessageEntered(
        val message: String,
    ) : ChatEvent() {
        /**
         * This string holds the full typed text, so logging the event logs the message.
         */
        override fun toString(): String = "MessageEntered(message=$message)"
    }

    data class PhoneNumberSelected(
        val phoneNumber: String,
    ) : ChatEvent() {
        override fun toString(): String = "PhoneNumberSelected(phoneNumber=$phoneNumber)"
    }

    data class HyperLinkSelected(
        val link: String,
    ) : ChatEvent() {
        override fun toString(): String = "HyperLinkSelected(link=$link)"
    }
}
