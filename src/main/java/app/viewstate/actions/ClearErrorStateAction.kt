/*
 * Reducer that empties the dialled text, hides the remove button and puts the cursor at 0.
 */
package app.viewstate.actions

import app.dialer.state.DialerState

internal val ClearErrorStateAction = { state: DialerState ->
    state.copy(
        toDial = "",
        isRemoveButtonVisible = false,
        cursorPosition = 0
    )
}
