/*
 * Stateless effect that emits RegisterAction.Retry each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.RegisterAction

object LoadingEffect : Effect<RegisterAction> {
    override fun invoke(): RegisterAction = RegisterAction.Retry
}
