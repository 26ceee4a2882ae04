package app.contactdetail.event

import app.udf.ViewEvent

/** Events of the contact's detail screen; ScreenShown is sent each time navigation arrives at it. */
sealed class ContactDetailEvent : ViewEvent {
    object ScreenShown : ContactDetailEvent()
}
