/*
 * Requests MFA registration and routes the outcome. Success clears the screen state, then
 * navigates with the result. A failure either shows a server error or plays two effects in a row.
 * An empty outcome shows the generic error.
 */
package mfasetup.state

import app.data.result.Outcome
import app.mfa.setup.LoadResult
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel

suspend fun registrationContinueAction(viewModel: MfaRegistrationViewModel) {
    when (val response = viewModel.authProvider.registerMfa()) {
        is Outcome.Success -> {
            viewModel.updateState(ClearRegistrationReducer)
            viewModel.playEffect(RegisterMfaEffect(response))
        }

        is Outcome.Failure -> {
            val result = LoadResult.ServerError(viewModel.secureStore.mapError(response))
            // Only the first failure type is shown as an error state on this screen
            when (response.failType.ordinal) {
                0 -> viewModel.updateState(ShowRegistrationStateReducer(result))

                else -> {
                    viewModel.playEffect(ShowNothingEffect)
                    viewModel.playEffect(ShowRetryEffect)
                }
            }
        }

        // Here an empty outcome is treated as an error, whereas the activate and login flows count
        // it as success.
        Outcome.Empty -> viewModel.updateState(ShowGenericErrorReducer(viewModel))
    }
}
