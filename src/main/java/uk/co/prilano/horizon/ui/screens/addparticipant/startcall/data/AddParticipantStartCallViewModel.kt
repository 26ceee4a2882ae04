/*
 * Runs the start-call step of the add-participant flow. Its state starts from the contact and the
 * ongoing call stored in the saved state under "contact" and "call_1". It follows the call
 * manager's state for as long as the view model lives. When a start-call event arrives, it turns
 * the contact into an outgoing call request and hands that request on through playEffect.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import call2.CallAction
import call2.CallEffect
import call2.CallState
import app.call.manager.CallManager
import app.calls2.CallStateUpdateHandler
import app.calls2.ListenToCallChangesErrorHandler
import app.calls2.OutgoingCallStateFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import app.utils.AppExtensionsKt.extractDialPart

class AddParticipantStartCallViewModel(
    private val callManager: CallManager,
    val analytics: Logger2,
    savedStateHandle: SavedStateHandle,
) :
    UdfViewModel<CallState, CallEffect, CallAction>(
        initialState = CallState(
            contact = savedStateHandle.get("contact"),
            ongoingCall = savedStateHandle.get("call_1")
        ),
        viewModelName = "AddParticipantStartCall"
    ) {

    /**
     * Resolves to "AddParticipantStartCall". It is used as the Timber tag and as the screen name
     * in analytics.
     */
    private val name get() = viewModelName

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared. An error from
     * the state flow goes to ListenToCallChangesErrorHandler, and collection then ends instead of
     * failing the scope.
     */
    init {
        callManager.state
            .onEach(CallStateUpdateHandler(this))
            .catch(ListenToCallChangesErrorHandler(this))
            .launchIn(viewModelScope)
    }

    /**
     * Starts a call to the selected contact when the start call button is clicked
     */
    override fun handleEvent(event: CallEffect) {
        // Only CallEffect.Idle is handled. It is the event the fragment sends when the start call
        // button is pressed.
        when (event) {
            CallEffect.Idle -> {
                analytics.logButtonPress("start_call", name)
                Timber.tag(name).d("Start call button clicked")

                val contact = state.contact

                // With no contact there is nothing to dial, so the event is logged as an error and
                // dropped without any effect.
                if (contact == null) {
                    Timber.tag(name).e("Contact must not be null at this point")
                    return
                }

                // A contact with no phone number gives a null destination here. The check below
                // then logs the problem and ends the event.
                val destination = contact.phoneNumber?.let { extractDialPart(it) }

                if (destination == null) {
                    Timber.tag(name).e("There is no destination for this user")
                    return
                }

                // Every request built here has isAddParticipant set to true. The contact's display
                // name becomes the request's display name.
                val callRequest = OutgoingCallRequest(
                    destination = destination,
                    displayName = contact.displayName,
                    contact = contact,
                    isAddParticipant = true
                )

                playEffect(OutgoingCallStateFactory(callRequest))
            }
        }
    }

    companion object
}
