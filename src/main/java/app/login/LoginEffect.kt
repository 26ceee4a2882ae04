/*
 * One-off login screen effects, emitted as ViewEffects: navigation, closing, help, finishing,
 * opening a link, or moving to one-time-code sign-in.
 */
package app.login

import app.navigation.NavDirections as Destination
import app.udf.ViewEffect

sealed class LoginEffect : ViewEffect {
    data class GoToNextScreenEffect(val destination: Destination) : LoginEffect()
    object CloseScreen : LoginEffect()
    object ShowHelp : LoginEffect()
    object Finish : LoginEffect()
    /**
     * OpenUrl() with no argument opens this fixed default address.
     */
    data class OpenUrl(
        val url: String = """https://www.portal.example/webapp/resetClientPassword?lang=en-GB&bw"""
    ) : LoginEffect()

    /**
     * Carries both credentials forward, matching the username and password held by TotpState.
     */
    data class GoToTotpLoginScreen(val username:String,val password:String):LoginEffect()
}
