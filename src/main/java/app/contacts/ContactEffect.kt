/*
 * User input events for the contact screen: back, clicks and separate long clicks on its buttons,
 * favorite toggling, and Started when the screen begins.
 */
package app.contacts

import app.udf.ViewEvent

sealed class ContactEffect : ViewEvent {
    object BackClicked : ContactEffect()
    object ChatClicked : ContactEffect()
    object EditClicked : ContactEffect()
    object EmailClicked : ContactEffect()
    object EmailLongClicked : ContactEffect()
    object FavoriteClicked : ContactEffect()
    object MobileClicked : ContactEffect()
    object MobileLongClicked : ContactEffect()
    object PhoneClicked : ContactEffect()
    object PhoneLongClicked : ContactEffect()
    object RoomClicked : ContactEffect()
    object Started : ContactEffect()
}
