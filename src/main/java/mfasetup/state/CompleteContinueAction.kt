/*
 * Logs in with the given credentials after MFA setup: both Empty and Success outcomes log through
 * Timber under the view model's name and hand off to handleSuccessfulLogin, while a failure stores
 * the mapped error through ShowLoginErrorReducer.
 */
package mfasetup.state

import app.data.result.Outcome
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaCompleteViewModel

suspend fun completeContinueAction(viewModel: MfaCompleteViewModel, email: String, password: String) {
    when (val response = viewModel.authProvider.login(email, password, true)) {
        Outcome.Empty, is Outcome.Success -> {
            val logger = Timber
            logger.tag(viewModel.viewModelName)
            logger.i("Auto Login successful")
            viewModel.handleSuccessfulLogin()
        }

        is Outcome.Failure -> viewModel.updateState(ShowLoginErrorReducer(viewModel, response))
    }
}
