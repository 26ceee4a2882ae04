/*
 * Reducer that clears the loading flag, keeping every other LoginState field.
 */
package app.login.state

import app.login.LoginState

internal data object ClearStateAction : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = false,
    )
}
