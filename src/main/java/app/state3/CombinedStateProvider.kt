/*
 * Supplies an AddParticipant action from two calls, each converted with CallMapper.toOngoingCall,
 * passed in first-then-second order.
 */
package app.state3

import app.call2.Call
import app.callstate.CallParticipantAction
import app.calls.CallMapper

class CombinedStateProvider(val first: Call, val second: Call) : () -> CallParticipantAction {
    override fun invoke(): CallParticipantAction = CallParticipantAction.AddParticipant(CallMapper.toOngoingCall(first), CallMapper.toOngoingCall(second))
}
