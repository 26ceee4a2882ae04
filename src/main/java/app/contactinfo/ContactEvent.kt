/*
 * User actions and screen signals on the contact screen. Actions without data are singletons,
 * while link, phone number and typed text carry their value.
 */
package app.contactinfo

import app.udf.ViewEvent

sealed class ContactEvent : ViewEvent{

    object CallClicked : ContactEvent()

    object ScreenShown : ContactEvent()

    data class HyperLinkSelected(val link: String) : ContactEvent()

    object ChatClicked : ContactEvent()

    data class PhoneNumberSelected(val phoneNumber: String) : ContactEvent()

    object BackClicked : ContactEvent()

    object ProfileClicked : ContactEvent()

    object SendClicked : ContactEvent()

    data class MessageEntered(val message: String) : ContactEvent()

}
