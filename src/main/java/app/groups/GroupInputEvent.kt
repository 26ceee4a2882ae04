/*
 * Closed set of inputs for the group flow; only NameEntered carries data, the typed name.
 */
package app.groups

import app.udf.ViewEvent

sealed class GroupInputEvent : ViewEvent {
    object Refresh : GroupInputEvent()
    object Skip : GroupInputEvent()
    object Retry : GroupInputEvent()
    data class NameEntered(val name: String) : GroupInputEvent()
    object Confirm : GroupInputEvent()
}
