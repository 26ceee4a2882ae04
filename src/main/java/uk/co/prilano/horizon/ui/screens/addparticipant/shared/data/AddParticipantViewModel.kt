package uk.co.prilano.horizon.ui.screens.addparticipant.shared.data

import addparticipant.viewmodel.CallsStateListener
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.call.manager.CallManager
import app.calls.conference.ConferenceAction
import app.calls.conference.ConferenceEffect
import app.calls.conference.ConferenceState
import app.credentials.CredentialStoreInterface
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import preferences.PreferencesStore
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * Shared by the pages of the add-participant flow (active calls, contacts, dial pad, start call):
 * it holds the call the participant is added to and turns the pages' requests into the flow's
 * navigation. Its arguments are the flow's "selectedCallId" and "isSingleCallPresent".
 */
class AddParticipantViewModel(
    private val analytics: Logger2,
    preferences: PreferencesStore,
    credentialsStore: CredentialStoreInterface,
    private val callManager: CallManager,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<ConferenceState, ConferenceEffect, ConferenceAction>(
    "AddParticipant",
    initialScreen(savedStateHandle.get<String>("selectedCallId"), savedStateHandle.get<Boolean>("isSingleCallPresent") ?: true)
) {

    init {
        val listener = CallsStateListener(this)
        callManager.state
            .onEach { listener(it) }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ConferenceEffect) {
        when (event) {
            is ConferenceEffect.AddParticipantToConference -> {
                Timber.tag(viewModelName).i("Confirm adding a call to the conference")
                playEffect { ConferenceAction.OpenConfirmationScreen(event.selectedCall, event.callToAdd) }
            }
            is ConferenceEffect.CallScreenRequested -> {
                Timber.tag(viewModelName).i("Open start call for ${event.contact.id}")
                playEffect { ConferenceAction.OpenStartCallScreen(event.contact, event.call1) }
            }
            is ConferenceEffect.StartCall -> {
                analytics.logButtonPress("add_participant_start_call", viewModelName)
                Timber.tag(viewModelName).i("Starting the call to add")
                callManager.startOutgoingCall(request = event.outgoingCallRequest)
                playEffect { ConferenceAction.CloseScreen }
            }
            is ConferenceEffect.ScreenSelected -> updateState { screenState(selectedCallId, event.screen, maximumCalls) }
            is ConferenceEffect.OutgoingCallRequested -> handleEvent(ConferenceEffect.StartCall(event.outgoingCallRequest as OutgoingCallRequest))
            ConferenceEffect.ClearSelection, ConferenceEffect.EndCall, ConferenceEffect.MuteCall, ConferenceEffect.Refresh -> {
                Timber.tag(viewModelName).d("Nothing to do for $event")
            }
        }
    }

    /**
     * For effect factories typed loosely as () -> Any; they must yield a ConferenceAction.
     */
    @JvmName("playConferenceAction")
    internal fun playEffect(builder: () -> Any) = playEffect { builder() as ConferenceAction }

    companion object {
        const val ACTIVE_SCREEN = 0
        const val CONTACTS_SCREEN = 1
        const val DIALPAD_SCREEN = 2

        /**
         * The colour of a page's tab: highlighted when the page is shown.
         */
        fun colorRes(isSelected: Boolean): Int = if (isSelected) R.color.magenta3 else R.color.backgroundAlt

        /**
         * With one call the flow opens on the contacts page; with more, on the active calls.
         */
        private fun initialScreen(selectedCallId: String?, isSingleCallPresent: Boolean) =
            screenState(selectedCallId, if (isSingleCallPresent) CONTACTS_SCREEN else ACTIVE_SCREEN, false)

        private fun screenState(selectedCallId: String?, screen: Int, maximumCalls: Boolean) = ConferenceState(
            selectedCallId,
            screen,
            maximumCalls,
            colorRes(screen == ACTIVE_SCREEN),
            colorRes(screen == CONTACTS_SCREEN),
            colorRes(screen == DIALPAD_SCREEN)
        )
    }
}
