/*
 * Reducer that stops loading and shows the internet error string resource.
 */
package app.login.state

import app.login.LoginState
import uk.co.prilano.horizon.R

internal data object SetInternetErrorState : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = false,
        errorMessage = R.string.error_internet,
    )
}
