/*
 * Inputs the dialer handles: entered text, a remove click carrying the cursor selection's start
 * and end, backspace, call and clear.
 */
package app.dialer.state

import app.udf.ViewEvent

sealed class DialerEvent : ViewEvent {
    data class NumberEntered(val value: String) : DialerEvent()
    data class RemoveButtonClicked(val cursorStart: Int, val cursorEnd: Int) : DialerEvent()
    object BackspaceClicked : DialerEvent()
    object CallClicked : DialerEvent()
    object ClearClicked : DialerEvent()
}
