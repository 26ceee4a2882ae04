/*
 * Reducer that ignores the current dialer state and returns DialerState.DEFAULT.
 */
package app.viewstate.actions

import app.dialer.state.DialerState

internal val ClearStateAction = { _: DialerState -> DialerState.DEFAULT }
