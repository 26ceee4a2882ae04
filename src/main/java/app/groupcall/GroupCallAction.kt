/*
 * Defines the single ViewEvent, which carries a group call title.
 */
package app.groupcall

import app.udf.ViewEvent

sealed class GroupCallAction : ViewEvent {

    data class AddNowClicked(val groupCallTitle: String) : GroupCallAction()
}
