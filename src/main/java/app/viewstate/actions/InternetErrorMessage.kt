/*
 * Lambda that builds a ShowMessage dialer action with the internet error string resource.
 */
package app.viewstate.actions

import app.dialer.state.DialerAction
import uk.co.prilano.horizon.R

internal val InternetErrorMessage = { DialerAction.ShowMessage(R.string.error_internet) }
