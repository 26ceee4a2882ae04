/*
 * Supplier that always returns the Reset participant action, with no call data.
 */
package app.state3

import app.callstate.CallParticipantAction

object DefaultStateProvider : () -> CallParticipantAction {
    override fun invoke(): CallParticipantAction = CallParticipantAction.Reset
}
