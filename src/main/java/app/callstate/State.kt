/*
 * Immutable view state of the active-calls screen, where isAtCallLimit is true only at exactly
 * three calls.
 */
package app.callstate

import app.activecall.ActiveCall
import app.udf.ViewState

data class State(
    val showMaxCallsWarning: Boolean = false,
    val selectedCallId: String? = null,
    val calls: List<ActiveCall> = listOf()
) : ViewState {
    val isAtCallLimit: Boolean
        get() = calls.size == 3
}
