/*
 * Reducer that overwrites both field error flags and the error message resource with the values
 * given at construction; loading is left unchanged.
 */
package app.login.state

import app.login.LoginState

internal class SetFlagsAndMessageState(
    private val usernameContainsError: Boolean,
    private val passwordContainsError: Boolean,
    private val errorMessage: Int,
) : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        usernameContainsError = usernameContainsError,
        passwordContainsError = passwordContainsError,
        errorMessage = errorMessage,
    )
}
