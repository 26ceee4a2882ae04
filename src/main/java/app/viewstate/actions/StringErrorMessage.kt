package app.viewstate.actions

import app.dialer.state.DialerAction
import fa.l_2

/**
 * The text is captured now but passed through l_2.G only when invoked.
 */
internal fun StringErrorMessage(
    text: String
) = { DialerAction.CallEmergencyService(l_2.G(text)) }
