/*
 * User input on the conversation screen: typed text, a tapped link or phone number, and send.
 */
package app.conversation

import app.udf.ViewEvent

sealed class ConversationEvent : ViewEvent{

    data class MessageEntered(val message: String) : ConversationEvent()

    data class LinkClicked(val link: String) : ConversationEvent()

    data class PhoneNumberClicked(val phoneNumber:String) : ConversationEvent()

    object SendClicked : ConversationEvent()

}
