/*
 * Submits the TOTP code held in the one-time-password view model's current state, together with
 * its username and password, as an MFA login. A missing code sets the Unknown outcome without any
 * login call. Success stores the credentials and then hands off to handleSuccessfulLogin; a
 * failure becomes a LoginOutcome written to screenState.
 */
package app.login.state

import app.data.result.ErrorType
import app.data.result.Outcome
import app.login.LoginOutcome
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.login.data.LoginOtpViewModel

internal suspend fun handleContinueClickedCoroutine(
    viewModel: LoginOtpViewModel
) {
    val authToken = viewModel.currentState.totp
    val username = viewModel.currentState.username
    val password = viewModel.currentState.password
    if (authToken == null) {
        viewModel.updateState { copy(screenState = LoginOutcome.Unknown) }
    } else when (val response = viewModel.authProvider.loginMfa(
        username, password, authToken,
    )) {
        // Empty is treated like Success; credentials are saved before handleSuccessfulLogin runs.
        Outcome.Empty, is Outcome.Success -> {
            Timber.tag(viewModel.tag).i("MFA login successful")
            viewModel.credentialStore.apply {
                setUsername(username)
                setPassword(password)
            }
            viewModel.handleSuccessfulLogin()
        }

        is Outcome.Failure -> {
            // Unknown errors, an invalid code and a locked account map to fixed outcomes; any other
            // code shows the mapped message.
            val result = when (response.errorType) {
                ErrorType.UNKNOWN -> LoginOutcome.Unknown
                ErrorType.INVALID_CODE -> LoginOutcome.Offline
                ErrorType.LOCKED -> LoginOutcome.Locked
                else -> LoginOutcome.ServerError(viewModel.configStore.messageFor(response))
            }
            // The mapped outcome replaces screenState; the other TotpState fields stay as they
            // were.
            viewModel.updateState { copy(screenState = result) }
        }
    }
}
