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
import login.usecase.AfterLoginUseCase

class LoginOtpViewModel(
    private val analytics: Logger2,
    private val authProvider: AuthApi,
    private val configStore: ErrorMessageMapper,
    private val otpRepository: AfterLoginUseCase,
    private val credentialStore: CredentialStoreInterface,
    savedStateHandle: SavedStateHandle,
) : UdfViewModel<TotpState, TotpEvent>(
    tag = "LoginOTP",
    // The credentials are handed over by the login screen
    initialState = run {
        /**
         * Both values must be present. If either is missing, the state starts with blank
         * credentials and MissingCredentials rather than a half-filled pair.
         */
        val username = savedStateHandle.get<String>("username")
        val password = savedStateHandle.get<String>("password")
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
                    // Non-digit characters are dropped, so "12 34-56" becomes "123456".
                    event.text.filter { it.isDigit() }
                } catch (e: NumberFormatException) {
                    null
                }
                updateState { updateState(newCode) }
            }

            TotpEvent.TotpSubmit -> {
                analytics.logButtonPress("continue", TAG)
                updateState { setIdleEvent() }
                viewModelScope.launch {
                    val result = authProvider.login(
                        accountName = currentState.username,
                        pass = currentState.password,
                        totpCode = currentState.totpCode,
                    )
                    if (result.isSuccess) {
                        // The session is stored only after the server accepts the code, and before
                        // the after-login step runs.
                        credentialStore.setAndHoldSession(currentState.username, currentState.password)
                        onLoginSuccess()
                    } else {
                        updateState {
                            updateState(
                                outcome = LoginOutcome.Error,
                                error = configStore.mapToReadableMessage(result.exceptionOrNull()),
                            )
                        }
                    }
                }
            }

            TotpEvent.TotpCancel -> {
                playEffect { CancelTotpEvent }
            }
        }
    }

    // Runs the after-login use case and turns its result into a single auth effect for the screen.
    private suspend fun onLoginSuccess() {
        val result = otpRepository.execute()
        playEffect { createAuthEvent(result) }
    }
}
