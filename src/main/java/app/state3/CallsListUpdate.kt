/*
 * Reducer that replaces only the calls list in State and keeps everything else.
 */
package app.state3

import app.activecall.ActiveCall
import app.callforward.State

class CallsListUpdate(val calls: List<ActiveCall>) : Function1<State, State> {
    override fun invoke(state: State): State = state.copy(calls = calls)
}
