/*
 * Lambda that builds a ShowMessage dialer action with the number error string resource.
 */
package app.viewstate.actions

import app.dialer.state.DialerAction
import uk.co.prilano.horizon.R

internal val NumberErrorMessage = { DialerAction.ShowMessage(R.string.error_number) }
