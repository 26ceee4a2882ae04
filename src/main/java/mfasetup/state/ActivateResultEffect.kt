/*
 * Stateless effect that emits SetupAction.Confirm; activateContinueAction plays it after a
 * successful activation.
 */
package mfasetup.state

import app.mfa.setup.SetupAction

object ActivateResultEffect : Effect<SetupAction> {
    override fun invoke(): SetupAction = SetupAction.Confirm
}
