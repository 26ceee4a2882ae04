package app.viewstate.actions

import app.dialer.state.DialerAction

/**
 * The text is captured now but passed through toIntOrNull only when invoked.
 */
internal fun StringErrorMessage(
    text: String
) = { DialerAction.CallEmergencyService(text.toIntOrNull()) }
