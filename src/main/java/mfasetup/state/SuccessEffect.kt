/*
 * Stateless effect that emits SetupAction.Retry each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.SetupAction

object SuccessEffect : Effect<SetupAction> {
    override fun invoke(): SetupAction = SetupAction.Retry
}
