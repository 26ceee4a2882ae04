/*
 * Drives the screen shown after setup, which tries to sign the user in again with stored
 * credentials. On dismissal it logs the press and applies ClearResultReducer. If both username and
 * password are stored, it launches completeContinueAction; otherwise it emits ProgressEffect.
 * fetchCredentials runs the after-login use case and forwards the returned destination as an
 * ActivateSourceEffect, and handleSuccessfulLogin only delegates to it.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.credentials.CredentialStoreInterface
import dagger.hilt.android.lifecycle.HiltViewModel
import error.message.ErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import login.usecase.AfterLoginUseCase
import mfasetup.state.completeContinueAction
import mfasetup.state.ActivateSourceEffect
import mfasetup.state.ProgressEffect
import mfasetup.state.ClearResultReducer
import app.mfa.setup.NavigationAction
import app.mfa.setup.FinishAction
import app.mfa.setup.ScreenStateHolder
import app.udf.UdfViewModel

@HiltViewModel
class MfaCompleteViewModel @Inject constructor(
    private val analytics: Logger2,
    private val credentialStore: CredentialStoreInterface,
    val authProvider: AuthApi,
    val secureStore: ErrorMessageMapper,
    private val sessionSource: AfterLoginUseCase
) : UdfViewModel<ScreenStateHolder, FinishAction, NavigationAction>(
    viewModelName = "MfaComplete",
    initialState = ScreenStateHolder.DEFAULT
) {
    override fun handleEvent(event: FinishAction) {
        when (event) {
            FinishAction.Dismissed -> {
                analytics.logButtonPress("auto login", viewModelName)
                // Timber.tag applies only to the next log call on the same thread, so it has to
                // come directly before Timber.d.
                Timber.tag(viewModelName)
                Timber.d("Attempting to auto login")
                updateState(ClearResultReducer)

                val username = credentialStore.username
                val password = credentialStore.password
                // Both values must be present; if either the username or the password is missing,
                // the auto login is skipped.
                if (username != null && password != null) {
                    viewModelScope.launch {
                        completeContinueAction(this@MfaCompleteViewModel, username, password)
                    }
                } else {
                    Timber.tag(viewModelName)
                    Timber.w("Username or password not found, go to login")
                    playEffect(ProgressEffect)
                }
            }
        }
    }
    suspend fun fetchCredentials() {
        // Suspends until the use case returns, so the effect is emitted only after it completes.
        val destination = sessionSource.execute()
        playEffect(ActivateSourceEffect(destination))
    }

    suspend fun handleSuccessfulLogin() {
        fetchCredentials()
    }
}
