package app.viewstate.actions

import app.dialer.state.DialerAction

/**
 * The text is captured now and handed on as the number when invoked.
 */
internal fun StringErrorMessage(
    text: String
) = { DialerAction.CallEmergencyService(text) }
