/*
 * View events for call transfer: a call chosen, or the selected call id changed.
 */
package ui.calltransfer

import app.call2.Call
import app.udf.ViewEvent

sealed class SelectionEvent : ViewEvent {
    data class CallTransferSelected(val call: Call) : SelectionEvent()
    data class SelectedCallIdUpdated(val selectedCallId: String?) : SelectionEvent()
}
