/*
 * Reducer that refills username and password from the view model's credential store, read at each
 * invocation, and hides the password toggle.
 */
package app.login.state

import app.login.LoginState
import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel

internal class ViewModelStateUpdate(
    private val viewModel: LoginViewModel
) : (LoginState) -> LoginState {
    override fun invoke(state: LoginState) =
        state.copy(
            username = viewModel.credentialStore.username,
            password = viewModel.credentialStore.password,
            showPasswordToggle = false,
        )
}
