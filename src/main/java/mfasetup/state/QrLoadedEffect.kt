/*
 * Stateless effect that emits RegisterAction.Cancel, the same action that ShowRetryEffect emits.
 */
package mfasetup.state

import app.mfa.setup.RegisterAction

object QrLoadedEffect : Effect<RegisterAction> {
    override fun invoke(): RegisterAction = RegisterAction.Cancel
}
