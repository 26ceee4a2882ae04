/*
 * Drives the activate step: reads the typed TOTP from the view model's TotpState, sends it to
 * activateMfa, and turns the outcome into a state update, plus a Confirm effect on success.
 */
package mfasetup.state

import app.data.result.Outcome
import app.mfa.setup.SetupResult
import app.mfa.setup.TotpState
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaActivateViewModel

suspend fun activateContinueAction(viewModel: MfaActivateViewModel) {
    // A null TOTP stops here before any network call and only applies ShowErrorReducer.
    val totp = (viewModel.getState() as TotpState).totp ?: run {
        viewModel.updateState(ShowErrorReducer)
        return
    }

    when (val response = viewModel.authProvider.activateMfa(totp)) {
        Outcome.Empty, is Outcome.Success -> {
            viewModel.updateState(ShowSuccessReducer)
            viewModel.playEffect(ActivateResultEffect)
        }

        is Outcome.Failure -> viewModel.updateState(
            SetStateReducer(
                when (response.code) {
                    // A failure with code 5 resets the screen to Idle; any other code shows the
                    // error text mapped by the secure store.
                    5 -> SetupResult.Idle
                    else -> SetupResult.ServerError(viewModel.secureStore.mapError(response))
                }
            )
        )
    }
}
