/*
 * Backs the login form. It fills the fields from stored credentials and follows the URL list in
 * PreferenceStore. Each LoginEvent becomes a state change, an effect, an analytics log or an
 * event-bus post. On submit, it checks for blank fields and connectivity before launching
 * doAuthRequestCoroutine with itself as receiver. handleSuccessfulLogin runs AfterLoginUseCase and
 * plays a navigation effect built from its result. Lasting form data goes through updateState,
 * while one-off outcomes go through playEffect.
 */
package uk.co.prilano.horizon.ui.screens.login.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.events.ViewEvent as InternalEvent
import app.auth.AuthApi
import app.connectivity.InternetStateProvider
import app.credentials.CredentialStoreInterface
import app.internalevent.InternalEventBus
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import app.login.LoginEffect
import app.login.LoginEvent
import app.login.LoginState
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import app.urls.PreferenceStore
import login.usecase.AfterLoginUseCase
import app.login.state.HandleUrlListReference
import app.login.state.NewEventProvider
import app.login.state.UploadSupportLogsEvent
import app.login.state.doAuthRequestCoroutine
import app.login.state.handleUrlSelectedCoroutine
import app.login.state.navigate
import app.login.state.setFailure
import app.login.state.setIdleEvent
import app.login.state.setInternetError
import app.login.state.setLoadingState
import app.login.state.setMessage
import app.login.state.updateState

class LoginViewModel(
    val authProvider: AuthApi,
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    val credentialStore: CredentialStoreInterface,
    private val internetStateProvider: InternetStateProvider,
    private val otpRepository: AfterLoginUseCase,
    val urlsStore: PreferenceStore,
) : UdfViewModel<LoginState, LoginEvent, LoginEffect>(
    viewModelName = "Login",
    initialState = LoginState.Empty,
) {

    /** Initialise the Login login form with any stored login */
    init {
        // Both stored values are needed to prefill; otherwise the form stays at LoginState.Empty.
        if (credentialStore.username != null && credentialStore.password != null) {
            // Timber.tag applies only to the next log call, so it is set again before every log.
            Timber.tag(TAG)
            Timber.i("Credentials found, populating username & password")
            updateState { copy(username = credentialStore.username, password = credentialStore.password) }
        } else {
            Timber.tag(TAG)
            Timber.i("Credentials not found, showing blank username & password")
        }

        // Null emissions are skipped, and each non-null list is handed to HandleUrlListReference;
        // the collection stops when viewModelScope is cancelled.
        urlsStore.observeItems().filterNotNull().onEach(HandleUrlListReference(this)).launchIn(viewModelScope)
    }

    override fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.UsernameEntered -> updateState { updateState(event.username) }

            is LoginEvent.PasswordEntered -> {
                // Once the toggle is shown it stays shown; it is also shown when the field is
                // cleared. For example, toggle false with "" gives true, and toggle false with
                // "abc" stays false.
                val showPasswordToggle = currentState.showPasswordToggle || event.password.isEmpty()
                updateState { setMessage(event.password, showPasswordToggle) }
            }

            is LoginEvent.SubmitClicked -> {
                analytics.logButtonPress("lets_go", TAG)
                playEffect { setIdleEvent() }

                // Null, empty and whitespace-only values all count as missing.
                val isUsernameInvalid = currentState.username.isNullOrBlank()
                val isPasswordInvalid = currentState.password.isNullOrBlank()

                when {
                    isUsernameInvalid.or(isPasswordInvalid) -> {
                        // Both blank gives error_missing_details, and a single blank field picks
                        // its own message. For example, username "  " with password "x" gives
                        // error_missing_username.
                        val errorResId = if (isUsernameInvalid.and(isPasswordInvalid)) {
                            R.string.error_missing_details
                        } else {
                            if (isUsernameInvalid) R.string.error_missing_username else R.string.error_missing_password
                        }
                        updateState { updateState(isUsernameInvalid, isPasswordInvalid, errorResId) }
                        Timber.tag(TAG)
                        Timber.i("Username or password entered incorrectly")
                    }

                    else -> {
                        val username = state.value.username
                        val password = state.value.password

                        // Being offline is checked first, so no request is sent and only the
                        // internet error state is set.
                        if (!(internetStateProvider.state.value.isConnected)) {
                            updateState { setInternetError() }
                        } else if (username != null && password != null) {
                            // The loading state is set before the request launches, so the form
                            // shows loading for the whole request.
                            updateState { setLoadingState() }
                            viewModelScope.launch {
                                doAuthRequestCoroutine(this@LoginViewModel, username, password)
                            }
                        } else {
                            Timber.tag(TAG)
                            Timber.w("Username or Password should not be null at this point")
                            updateState { setFailure() }
                        }
                    }
                }
            }

            LoginEvent.LoginClicked -> {
                analytics.logButtonPress("forgot_password", TAG)
                // The idle effect is played first, then the effect that NewEventProvider supplies.
                playEffect { setIdleEvent() }
                playEffect(NewEventProvider)
            }

            LoginEvent.ResetPasswordClicked -> {
                Timber.tag(TAG)
                Timber.i("User clicked to report issue")
                analytics.logButtonPress("report_issue", TAG)
                playEffect { UploadSupportLogsEvent }
            }

            LoginEvent.ForgotUrlClicked -> {
                // This only recolours the system bars through the event bus; the login state is
                // not changed.
                internalEventBus.postEvent(InternalEvent.UpdateStatusBarColor(R.color.surface))
                internalEventBus.postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.surface))
            }

            is LoginEvent.UrlSelected -> {
                Timber.tag(TAG)
                Timber.d("URL selected: ${event.url}")
                // URL handling suspends, so it runs in viewModelScope rather than on the caller's
                // thread.
                viewModelScope.launch {
                    handleUrlSelectedCoroutine(this@LoginViewModel, event.url)
                }
            }
        }
    }

    /** The log tag the sign-in steps in app.login.state use: the view model's name. */
    val tag: String get() = viewModelName

    /**
     * This public wrapper lets callers outside the class reach the private onLoginSuccess.
     */
    suspend fun handleSuccessfulLogin() = onLoginSuccess()

    private suspend fun onLoginSuccess() {
        val result = otpRepository.execute()
        playEffect { navigate(result) }
    }

    companion object
}

/**
 * This is used both as the Timber tag and as the screen name in button-press analytics.
 */
private const val TAG = "Login"
