/*
 * Registration effects, where GoToNextScreen is the only case with a payload, a RegisterMfa value.
 */
package app.mfa.setup

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

sealed class RegisterAction : ViewEffect {
    object Retry : RegisterAction()

    object Cancel : RegisterAction()

    object Submit : RegisterAction()

    data class GoToNextScreen(val registerMfa: RegisterMfa) : RegisterAction()
}
