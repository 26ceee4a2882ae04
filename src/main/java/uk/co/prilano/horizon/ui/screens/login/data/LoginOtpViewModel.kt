/*
 * Runs the one-time-code step of sign-in. It starts from the username and password that the login
 * screen put in the SavedStateHandle, and it turns each TotpEvent into either a state update or a
 * one-off effect. Submission is handed to handleContinueClickedCoroutine in app.login.state, with
 * this view model as receiver. handleSuccessfulLogin runs the after-login use case and plays the
 * auth effect that createAuthEvent builds from the result.
 */
package uk.co.prilano.horizon.ui.screens.login.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.credentials.CredentialStoreInterface
import error.message.ErrorMessageMapper
import kotlinx.coroutines.launch
import app.login.LoginOutcome
import app.login.TotpEvent
import app.login.TotpState
import login.TotpStatus
import app.udf.UdfViewModel
import app.login.ScreenNavigation
import app.login.state.CancelTotpEvent
import app.login.state.createAuthEvent
import app.login.state.handleContinueClickedCoroutine
import app.login.state.setIdleEvent
import app.login.state.updateState
import login.usecase.AfterLoginUseCase

class LoginOtpViewModel(
    private val analytics: Logger2,
    val authProvider: AuthApi,
    val configStore: ErrorMessageMapper,
    private val otpRepository: AfterLoginUseCase,
    val credentialStore: CredentialStoreInterface,
    savedStateHandle: SavedStateHandle,
) : UdfViewModel<TotpState, TotpEvent, ScreenNavigation>(
    viewModelName = "LoginOTP",
    // The credentials are handed over by the login screen
    initialState = run {
        val username = savedStateHandle.get<String>("username")
        val password = savedStateHandle.get<String>("password")
        /**
         * Both keys must be present; if either is missing, for example a username with no
         * password, the screen starts with blank credentials and MissingCredentials.
         */
        if (username != null && password != null) {
            TotpState(null, username, password, TotpStatus.Ready)
        } else {
            TotpState(null, "", "", TotpStatus.MissingCredentials)
        }
    },
) {

    override fun onEvent(event: TotpEvent) {
        when (event) {
            is TotpEvent.TotpChanged -> {
                // Keep only the digits of the entered code
                val newCode = try {
                    // Non-digit characters are dropped, so "12 a34" becomes "1234".
                    event.text.filter { it.isDigit() }
                } catch (e: NumberFormatException) {
                    null
                }
                // The inner updateState is the app.login.state extension, applied to the current
                // TotpState with the filtered code.
                updateState { updateState(newCode) }
            }

            TotpEvent.TotpSubmit -> {
                analytics.logButtonPress("continue", TAG)
                // The idle event is set before the coroutine starts; the coroutine lives in
                // viewModelScope, so it is cancelled when the view model is cleared.
                updateState { setIdleEvent() }
                viewModelScope.launch {
                    handleContinueClickedCoroutine(this@LoginOtpViewModel)
                }
            }

            TotpEvent.TotpCancel -> {
                playEffect { CancelTotpEvent }
            }
        }
    }

    /** The log tag the sign-in steps in app.login.state use: the view model's name. */
    val tag: String get() = viewModelName

    // This public wrapper lets callers outside the class reach the private onLoginSuccess, which
    // suspends until AfterLoginUseCase finishes.
    suspend fun handleSuccessfulLogin() = onLoginSuccess()

    private suspend fun onLoginSuccess() {
        val result = otpRepository.execute()
        playEffect { createAuthEvent(result) }
    }
}

private const val TAG = "LoginOTP"
