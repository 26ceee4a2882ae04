/*
 * Turns input on the one-time-code screen into state updates and effects for the host fragment.
 * Typed text is reduced to digits, submit starts activateContinueAction, and the two remaining
 * actions only emit SetupAction effects.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import dagger.hilt.android.lifecycle.HiltViewModel
import error.message.ErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import mfasetup.state.IdleStateReducer
import mfasetup.state.activateContinueAction
import mfasetup.state.SetTextReducer
import app.mfa.setup.SetupAction
import app.mfa.setup.TotpAction
import app.mfa.setup.TotpState
import app.udf.UdfViewModel

@HiltViewModel
class MfaActivateViewModel @Inject constructor(
    private val analytics: Logger2,
    val authProvider: AuthApi,
    val secureStore: ErrorMessageMapper
) : UdfViewModel<TotpState, TotpAction, SetupAction>(
    viewModelName = "MfaActivate",
    initialState = TotpState.DEFAULT
) {
    override fun handleEvent(event: TotpAction) {
        when (event) {
            // TotpClear emits Retry, which the fragment handles by opening the help link.
            TotpAction.TotpClear -> playEffect { SetupAction.Retry }
            is TotpAction.TotpChanged -> {
                val otp = try {
                    // Keeps only digit characters in their order, so "12 3-45a" becomes "12345".
                    // Input with no digits yields "".
                    event.text.fold("") { acc, c -> if (c.isDigit()) acc + c else acc }
                } catch (err: NumberFormatException) {
                    null
                }
                updateState(SetTextReducer(otp.orEmpty()))
            }
            TotpAction.TotpSubmit -> {
                analytics.logButtonPress("continue", viewModelName)
                // The reducer is applied before activateContinueAction is launched, so it reaches
                // the state before any update made by the action.
                updateState(IdleStateReducer)
                viewModelScope.launch {
                    activateContinueAction(this@MfaActivateViewModel)
                }
            }
            // TotpResend emits Cancel, which the fragment handles by navigating up.
            TotpAction.TotpResend -> {
                playEffect { SetupAction.Cancel }
            }
        }
    }
}
