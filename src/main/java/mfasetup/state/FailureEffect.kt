/*
 * Stateless effect that emits SetupAction.Cancel each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.SetupAction

object FailureEffect : Effect<SetupAction> {
    override fun invoke(): SetupAction = SetupAction.Cancel
}
