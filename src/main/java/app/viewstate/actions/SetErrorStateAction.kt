/*
 * Builds a reducer that sets the text and cursor. The remove button shows only when the text isn't
 * blank.
 */
package app.viewstate.actions

import app.dialer.state.DialerState

internal fun SetErrorStateAction(text: String, index: Int) =
    { state: DialerState ->
        state.copy(
            toDial = text,
            isRemoveButtonVisible = text.isNotBlank(),
            cursorPosition = index
        )
    }
