/*
 * View events for the call picker: a changed selected call id, or a call picked for adding a
 * participant.
 */
package app.callstate

import app.call2.Call
import app.udf.ViewEvent

sealed class CallEvent : ViewEvent {
    data class SelectedCallIdUpdated(val selectedCallId: String?) : CallEvent()

    data class AddParticipantSelected(val call: Call) : CallEvent()
}
