/*
 * Each call yields the TOTP login screen effect, carrying the username and password captured at
 * construction.
 */
package app.login.state

import app.login.LoginEffect

internal class CredentialsEventFactory(
    private val username: String,
    private val password: String,
) : () -> LoginEffect {
    override fun invoke(): LoginEffect {
        return LoginEffect.GoToTotpLoginScreen(username, password)
    }
}
