/*
 * Reducer that starts loading and clears both field error flags and the error message.
 */
package app.login.state

import app.login.LoginState

internal data object SetLoadingState : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = true,
        usernameContainsError = false,
        passwordContainsError = false,
        errorMessage = null,
    )
}
