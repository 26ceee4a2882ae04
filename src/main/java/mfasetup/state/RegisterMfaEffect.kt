/*
 * Effect that passes the registered MFA data on to the next screen; registrationContinueAction
 * builds it only inside its Success branch, and the cast relies on that.
 */
package mfasetup.state

import app.data.result.Outcome
import app.mfa.setup.RegisterAction
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

class RegisterMfaEffect(private val result: Outcome<RegisterMfa>) : Effect<RegisterAction> {
    override fun invoke(): RegisterAction = RegisterAction.GoToNextScreen((result as Outcome.Success<RegisterMfa>).data)
}
