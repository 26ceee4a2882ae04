/*
 * Dialer screen state; DEFAULT holds an empty number, a hidden remove button and the cursor at
 * zero.
 */
package app.dialer.state

import app.udf.ViewState

data class DialerState(
    val toDial: String = "",
    val isRemoveButtonVisible: Boolean = false,
    val cursorPosition: Int = 0
) : ViewState {
    companion object {
        val DEFAULT = DialerState()
    }
}
