/*
 * Holds two ongoing calls as view state, and either may be null.
 */
package app.groupcall

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

data class OngoingCallsState(
    val call1: OngoingCall?,
    val call2: OngoingCall?
) : ViewState {

    override fun toString(): String = "State(call1=$call1, call2=$call2)"
}
