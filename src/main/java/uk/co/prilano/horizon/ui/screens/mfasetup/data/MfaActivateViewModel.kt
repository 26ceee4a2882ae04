package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import auth.*
import dagger.hilt.android.lifecycle.HiltViewModel
import error.message.ErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import mfasetup.state.IdleStateReducer
import reducers.ServerErrorReducer
import mfasetup.state.SetTextReducer
import app.mfa.setup.SetupAction
import app.mfa.setup.TotpAction
import app.mfa.setup.TotpState
import app.udf.UdfViewModel

/**
 * Drives the TOTP entry screen. It keeps the typed code in state, submits it for MFA registration
 * and turns each result into an effect or an error message.
 */
@HiltViewModel
class MfaActivateViewModel @Inject constructor(
    private val analytics: Logger2,
    private val authProvider: AuthApi,
    private val secureStore: ErrorMessageMapper
) : UdfViewModel<TotpState, TotpAction, SetupAction>(
    viewModelName = "MfaActivate",
    initialState = TotpState.DEFAULT
) {
    override fun handleEvent(event: TotpAction) {
        when (event) {
            // Clearing maps to the Retry effect, and the fragment handles Retry by opening the
            // help link.
            TotpAction.TotpClear -> playEffect { SetupAction.Retry }
            is TotpAction.TotpChanged -> {
                val otp = try {
                    // Keeps only digit characters, so "12 3-45" becomes "12345". Input with no
                    // digits gives an empty code.
                    event.text.fold("") { acc, c -> if (c.isDigit()) acc + c else acc }
                } catch (err: NumberFormatException) {
                    null
                }
                updateState(SetTextReducer(pin = otp))
            }
            TotpAction.TotpSubmit -> {
                analytics.logButtonPress("continue", viewModelName)
                // The state changes before the request is launched, so the screen updates while
                // registration is in flight.
                updateState(IdleStateReducer)
                viewModelScope.launch {
                    // The pin is read when the coroutine runs, so it is the value after the
                    // reducer above has been applied.
                    when (authProvider.registerMfa(currentState.pin)) {
                        COMPLETED -> playEffect { SetupAction.Confirm }
                        MFA_REGISTRATION_FAILED -> {
                            updateState(
                                ServerErrorReducer(
                                    secureStore.getMfaRegistrationFailed()
                                )
                            )
                        }
                        INVALID_OTP -> {
                            updateState(ServerErrorReducer(secureStore.getInvalidOtp()))
                        }
                        INVALID_CREDENTIALS -> {
                            updateState(ServerErrorReducer(secureStore.getInvalidCredentials()))
                        }
                        else -> {
                            // Any result not listed above gets the generic unknown-error message.
                            updateState(ServerErrorReducer(secureStore.getUnknownError()))
                        }
                    }
                }
            }
            // Resend maps to the Cancel effect, which the fragment handles by navigating up.
            TotpAction.TotpResend -> {
                playEffect { SetupAction.Cancel }
            }
        }
    }
}
