/*
 * Reducer that sets the password and toggle visibility from its arguments while clearing the
 * password error flag and message.
 */
package app.login.state

import app.login.LoginState

internal class SetMessageState(
    private val password: String,
    private val showPasswordToggle: Boolean,
) : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        passwordContainsError = false,
        password = password,
        errorMessage = null,
        showPasswordToggle = showPasswordToggle,
    )
}
