/*
 * Each wrapper builds its step with the given values and applies it to the receiver, so callers
 * chain plain extension calls instead of constructing steps themselves.
 */
package app.login.state

import app.login.LoginEffect
import app.login.LoginState
import app.login.ScreenNavigation
import app.login.TotpState
import app.navigation.NavDirections

// The sign-in view models' state and effect steps under the names they call them by; each runs
// the step of this package that does it.

internal fun LoginState.updateState(username: String): LoginState = SetErrorMessageState(username)(this)

/**
 * The arguments pass to SetFlagsAndMessageState by position, in this order.
 */
internal fun LoginState.updateState(
    usernameContainsError: Boolean,
    passwordContainsError: Boolean,
    errorMessage: Int,
): LoginState = SetFlagsAndMessageState(usernameContainsError, passwordContainsError, errorMessage)(this)

internal fun LoginState.setMessage(password: String, showPasswordToggle: Boolean): LoginState =
    SetMessageState(password, showPasswordToggle)(this)

internal fun LoginState.setInternetError(): LoginState = SetInternetErrorState(this)

internal fun LoginState.setLoadingState(): LoginState = SetLoadingState(this)

internal fun LoginState.setFailure(): LoginState = SetFailureState(this)

/**
 * The effect builders take no receiver and return a LoginEffect rather than a new state.
 */
internal fun setIdleEvent(): LoginEffect = IdleEventProvider()

internal fun navigate(destination: NavDirections): LoginEffect = ErrorEventFactory(destination)()

/**
 * A getter, so every read builds a fresh effect instead of reusing one instance.
 */
internal val UploadSupportLogsEvent: LoginEffect get() = NavigateEventProvider()

/**
 * A null code returns the same state object and builds no step.
 */
internal fun TotpState.updateState(code: String?): TotpState = if (code == null) this else SetStringValueState(code)(this)

internal fun TotpState.setIdleEvent(): TotpState = SetIdleEventState(this)

/**
 * Also a getter, rebuilt on each read.
 */
internal val CancelTotpEvent: ScreenNavigation get() = DefaultEventProvider()

internal fun createAuthEvent(destination: NavDirections): ScreenNavigation = CreateAuthEventFactory(destination)()
