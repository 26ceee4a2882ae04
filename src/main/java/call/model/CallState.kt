/*
 * Holds up to two ongoing calls in nullable slots; toString prints them as call1 and call2.
 */
package call.model

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

data class CallState(
    val firstCall : OngoingCall?,
    val secondCall : OngoingCall?
) : ViewState {
    override fun toString(): String = "State(call1=$firstCall, call2=$secondCall)"
}
