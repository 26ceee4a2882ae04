package login

import app.login.LoginOutcome

/**
 * The states the one-time code screen starts in: ready for a code when the login screen handed
 * over both credentials, else missing them (shown like an unknown outcome).
 */
object TotpStatus {
    val Ready: LoginOutcome = LoginOutcome.Unauthorized
    val MissingCredentials: LoginOutcome = LoginOutcome.Unknown
}
