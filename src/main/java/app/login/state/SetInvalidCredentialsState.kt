/*
 * Reducer that stops loading and shows the incorrect username or password string resource.
 */
package app.login.state

import app.login.LoginState
import uk.co.prilano.horizon.R

internal data object SetInvalidCredentialsState : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = false,
        errorMessage = R.string.error_incorrect_user_pass,
    )
}
