/*
 * Setup outcomes, where only ServerError carries a message.
 */
package app.mfa.setup

sealed class SetupResult {
    object Loading : SetupResult()

    object Success : SetupResult()

    object Idle: SetupResult()

    data class ServerError(val message: String) : SetupResult()
}
