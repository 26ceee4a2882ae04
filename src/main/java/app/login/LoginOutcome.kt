/*
 * Result of a sign-in attempt; only ServerError carries data, its message, and the rest are
 * singletons.
 */
package app.login

sealed class LoginOutcome {
    object Success : LoginOutcome()
    object Timeout : LoginOutcome()
    object Unauthorized : LoginOutcome()
    object Offline : LoginOutcome()
    object Unknown : LoginOutcome()
    object Locked : LoginOutcome()
    data class ServerError(val message: String) : LoginOutcome()
}
