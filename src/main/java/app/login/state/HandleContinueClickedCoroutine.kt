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
    // Without an entered code nothing is sent and the screen shows the unknown outcome.
    if (authToken == null) {
        viewModel.updateState { it.copy(screenState = LoginOutcome.Unknown) }
    } else when (val response = viewModel.authProvider.registerDevice(
        username, password, authToken,
    )) {
        Outcome.Complete, is Outcome.Success -> {
            Timber.tag(viewModel.tag).i("MFA login successful")
            // Credentials are stored only after device registration succeeds, before
            // handleSuccessfulLogin runs.
            viewModel.credentialStore.apply {
                this.username = username
                this.password = password
            }
            viewModel.handleSuccessfulLogin()
        }

        is Outcome.Failure -> {
            // Only unknown and no-internet errors map to fixed outcomes; any other type shows the
            // server message.
            val result = when (response.errorType) {
                ErrorType.UNKNOWN -> LoginOutcome.Unknown
                ErrorType.NO_INTERNET -> LoginOutcome.Offline
                else -> LoginOutcome.ServerError(viewModel.configStore.messageFor(response))
            }
            viewModel.updateState { it.copy(screenState = result) }
        }
    }
}
