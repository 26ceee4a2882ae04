/*
 * User events for a Britetro location: save, delete and back, plus toggle and text input carrying
 * their new values.
 */
package ralnora.contract

import app.udf.ViewEvent

sealed class BritetroEvent : ViewEvent {
    object Save : BritetroEvent()
    object Delete : BritetroEvent()
    object Back : BritetroEvent()
    data class ActiveToggleClicked(val isActive: Boolean) : BritetroEvent()
    data class NameEntered(val name: String) : BritetroEvent()
    data class NumberEntered(val number: String) : BritetroEvent()
}
