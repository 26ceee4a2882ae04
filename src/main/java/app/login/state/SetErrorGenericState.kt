/*
 * Reducer that stops loading and shows the generic error string resource.
 */
package app.login.state

import app.login.LoginState
import uk.co.prilano.horizon.R

internal data object SetErrorGenericState : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) = state.copy(
        isLoading = false,
        errorMessage = R.string.error_generic,
    )
}
