/*
 * Supplies a lambda that returns a show-message action with the number error string.
 */
package app.calltransfer

import dialer.screen.ScreenAction as DialPadAction
import uk.co.prilano.horizon.R

internal val NumberErrorProvider: () -> DialPadAction = {
    DialPadAction.ShowMessage(R.string.error_number)
}
