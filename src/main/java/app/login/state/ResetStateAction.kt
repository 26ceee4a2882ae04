/*
 * Reducer that clears the loading flag; it matches ClearStateAction field for field.
 */
package app.login.state

import app.login.LoginState

internal data object ResetStateAction : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = false,
    )
}
