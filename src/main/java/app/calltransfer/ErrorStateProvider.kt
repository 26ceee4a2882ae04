/*
 * Supplies a lambda that returns a show-message action with the generic error string.
 */
package app.calltransfer

import dialer.screen.ScreenAction as DialPadAction
import uk.co.prilano.horizon.R

internal val ErrorStateProvider: () -> DialPadAction = {
    DialPadAction.ShowMessage(R.string.error_generic)
}
