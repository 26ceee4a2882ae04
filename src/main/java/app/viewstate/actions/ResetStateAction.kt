/*
 * Reducer that drops the current dialer state and returns DialerState.DEFAULT.
 */
package app.viewstate.actions

import app.dialer.state.DialerState

internal val ResetStateAction = { _: DialerState -> DialerState.DEFAULT }
