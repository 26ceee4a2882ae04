/*
 * Handles the consent screen, where a checkbox must be ticked before setup continues. A click
 * passes the new checked value to SetLoadingReducer. Accept reads currentState.checkBoxEnabled to
 * choose between ClearLoadingReducer and applying SetIdleStateReducer, then launching
 * registrationContinueAction. Skip and Decline only emit RegisterAction effects.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import dagger.hilt.android.lifecycle.HiltViewModel
import error.message.ErrorMessageMapper
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import mfasetup.state.ClearLoadingReducer
import mfasetup.state.registrationContinueAction
import mfasetup.state.SetIdleStateReducer
import mfasetup.state.SetLoadingReducer
import app.mfa.setup.CheckBoxAction
import app.mfa.setup.CheckBoxState
import app.mfa.setup.RegisterAction
import app.udf.UdfViewModel

@HiltViewModel
class MfaRegistrationViewModel @Inject constructor(
    private val analytics: Logger2,
    val authProvider: AuthApi,
    val secureStore: ErrorMessageMapper
) : UdfViewModel<CheckBoxState, CheckBoxAction, RegisterAction>(
    viewModelName = "MfaRegistration",
    initialState = CheckBoxState.DEFAULT
) {
    override fun handleEvent(event: CheckBoxAction) {
        when (event) {
            is CheckBoxAction.CheckBoxClicked -> {
                analytics.logButtonPress("checkbox", viewModelName)
                // The checked flag from the event is stored as given, so the state follows the
                // last click rather than toggling the previous value.
                updateState(SetLoadingReducer(event.isChecked))
            }
            CheckBoxAction.Accept -> {
                analytics.logButtonPress("continue", viewModelName)
                // The state read here is the one set by earlier CheckBoxClicked events, or
                // CheckBoxState.DEFAULT if there were none.
                if (!currentState.checkBoxEnabled) {
                    Timber.tag(viewModelName)
                    Timber.d("Checkbox not checked")
                    updateState(ClearLoadingReducer)
                } else {
                    updateState(SetIdleStateReducer)
                    viewModelScope.launch {
                        registrationContinueAction(this@MfaRegistrationViewModel)
                    }
                }
            }
            CheckBoxAction.Skip -> {
                playEffect { RegisterAction.Cancel }
            }
            CheckBoxAction.Decline -> {
                playEffect { RegisterAction.Retry }
            }
        }
    }
}
