/*
 * Stateless effect that emits RegisterAction.Cancel; registration plays it right after
 * ShowNothingEffect.
 */
package mfasetup.state

import app.mfa.setup.RegisterAction

object ShowRetryEffect : Effect<RegisterAction> {
    override fun invoke(): RegisterAction = RegisterAction.Cancel
}
