/*
 * Call transfer screen state: optional selected call id and active calls, empty by default.
 */
package ui.calltransfer

import app.call.ActiveCall
import app.udf.ViewState

data class State(
    val selectedCallId: String?=null,
    val calls: List<ActiveCall> = emptyList()
) : ViewState
