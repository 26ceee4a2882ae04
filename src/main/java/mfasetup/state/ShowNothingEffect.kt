/*
 * Stateless effect that emits RegisterAction.Submit; on a non-first failure type, registration
 * plays it before ShowRetryEffect.
 */
package mfasetup.state

import app.mfa.setup.RegisterAction

object ShowNothingEffect : Effect<RegisterAction> {
    override fun invoke(): RegisterAction = RegisterAction.Submit
}
