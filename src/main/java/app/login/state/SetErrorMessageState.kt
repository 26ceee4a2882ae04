/*
 * Reducer that clears the username error flag and message, and writes the given string into
 * username.
 */
package app.login.state

import app.login.LoginState

internal class SetErrorMessageState(
    private val errorMessage: String,
) : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        usernameContainsError = false,
        username = errorMessage,
        errorMessage = null,
    )
}
