package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import auth.*
import app.credentials.CredentialStoreInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import error.message.ErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import login.usecase.AfterLoginUseCase
import reducers.AutoLoginErrorReducer
import mfasetup.state.ClearResultReducer
import setup.ActivateSource
import app.mfa.setup.FinishAction
import app.mfa.setup.ScreenStateHolder
import app.udf.UdfViewModel

/**
 * Runs after registration. It logs in again with the stored credentials and routes to the next
 * screen, or to login when none are stored.
 */
@HiltViewModel
class MfaCompleteViewModel @Inject constructor(
    private val analytics: Logger2,
    private val credentialStore: CredentialStoreInterface,
    private val authProvider: AuthApi,
    private val secureStore: ErrorMessageMapper,
    private val sessionSource: AfterLoginUseCase
) : UdfViewModel<ScreenStateHolder, FinishAction, ActivateSource>(
    viewModelName = "MfaComplete",
    initialState = ScreenStateHolder.DEFAULT
) {
    override fun handleEvent(event: FinishAction) {
        when (event) {
            FinishAction.Dismissed -> {
                analytics.logButtonPress("auto login", viewModelName)
                Timber.tag(viewModelName)
                Timber.d("Attempting to auto login")
                updateState(ClearResultReducer)

                // Both values are read once, before launching, so the login uses what was stored
                // at the time of the tap.
                val username = credentialStore.username
                val password = credentialStore.password
                // Both must be non-null. If either is missing, no request is made and the user is
                // sent to the login screen.
                if (username != null && password != null) {
                    viewModelScope.launch {
                        // The result is named error but covers every outcome, including success.
                        when (val error = authProvider.login(username, password)) {
                            is LoginSuccess -> fetchCredentials()
                            is InvalidCredentialsError -> {
                                updateState(AutoLoginErrorReducer(secureStore.getAutoLoginFailed()))
                            }
                            is UnknownError,
                            is AdminNotLoggedIn,
                            is ServerError ->{
                                // These results show the message carried by the result itself, not
                                // a mapped string.
                                updateState(AutoLoginErrorReducer(error.displayMessage))
                            }
                            is ChallengeError -> {
                                // A challenge is not an error here. It becomes a navigation
                                // effect.
                                playEffect { ActivateSource.ChallengeResponse }
                            }
                            else -> {
                                // Any other result also falls back to its own display message.
                                updateState(AutoLoginErrorReducer(error.displayMessage))
                            }
                        }
                    }
                } else {
                    Timber.tag(viewModelName)
                    Timber.w("Username or password not found, go to login")
                    playEffect { ActivateSource.ViaLogin }
                }
            }
        }
    }
    /**
     * The destination comes from the after-login use case and is emitted unchanged as the effect.
     */
    suspend fun fetchCredentials() {
        val destination = sessionSource.execute()
        playEffect { destination }
    }
}
