/*
 * Runs one username and password login through the view model's auth provider and turns the result
 * into state updates, stored credentials and one-shot effects. It suspends on the login call, then
 * branches on the Outcome, with failures further split by ErrorType; any error type not listed
 * falls back to the generic error state.
 */
package app.login.state

import app.data.result.ErrorType
import app.data.result.Outcome
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.login.data.LoginViewModel

internal suspend fun doAuthRequestCoroutine(
    viewModel: LoginViewModel,
    username: String,
    password: String
) {
    Timber.tag(viewModel.tag).i("Attempting to login")
    when (val response = viewModel.authProvider.login(
        username, password, false
    )) {
        // An Empty outcome counts as success; credentials are stored before handleSuccessfulLogin
        // runs.
        Outcome.Empty, is Outcome.Success -> {
            Timber.tag(viewModel.tag).i("Login successful")
            viewModel.credentialStore.apply {
                setUsername(username)
                setPassword(password)
            }
            viewModel.handleSuccessfulLogin()
        }

        is Outcome.Failure -> when (response.errorType) {
            ErrorType.AUTH_ERROR -> {
                Timber.tag(viewModel.tag).w("Login was unauthorised")
                viewModel.updateState(SetInvalidCredentialsState)
            }

            // Here the credentials are kept and the screen closes, unlike MFA_REQUIRED below,
            // which stores nothing and hands the pair to the TOTP screen instead.
            ErrorType.MFA_ERROR -> {
                Timber.tag(viewModel.tag).w("TOTP registration required")
                viewModel.credentialStore.apply {
                    setUsername(username)
                    setPassword(password)
                }
                viewModel.updateState(ClearStateAction)
                viewModel.playEffect(SuccessEventProvider)
            }

            ErrorType.MFA_REQUIRED -> {
                Timber.tag(viewModel.tag).w("TOTP login required")
                viewModel.updateState(ResetStateAction)
                viewModel.playEffect(CredentialsEventFactory(username, password))
            }

            else -> {
                viewModel.updateState(SetErrorGenericState)
            }
        }
    }
}
