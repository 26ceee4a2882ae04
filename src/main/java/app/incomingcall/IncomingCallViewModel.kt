/*
 * View model for one incoming call screen; it seeds CallDetailsState from the incoming call's
 * contact, display name, divertedFrom and ringing flag. At construction it starts two collectors.
 * One plays an Answer effect whenever the call manager reports no incoming calls. The other turns
 * a RefreshRequested event from the internal bus into logging and a Hangup effect. handleEvent
 * maps menu actions to answering, rejecting or dismissing the call. Dismiss reaches Hangup only
 * through the bus, via that second collector.
 */
package app.incomingcall

import app.analytics.Logger2
import app.call.manager.CallManager
import app.internalevent.InternalEventBus
import timber.log.Timber
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.util.viewModelCoroutineScope
import call.CallAction
import call.CallDetailsState
import call.CallMenuAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class IncomingCallViewModel(
  private val analytics: Logger2,
  private val callManager: CallManager,
  private val internalEventBus: InternalEventBus,
  private val incomingCall: CallIncoming,
  isRinging: Boolean,
) : UdfViewModel<CallDetailsState, ViewEvent, ViewEffect>("IncomingCall", initialState = CallDetailsState(
  incomingCall.contact,
  incomingCall.displayName,
  incomingCall.divertedFrom,
  isRinging)) {

  init {
    // Listen to the call state and react once no incoming call is left
    callManager.state.onEach { callState ->
      if (callState.incomingCalls.isEmpty()) {
        // Runs for each emitted state whose incomingCalls is empty, including the first state if
        // it is already empty.
        playEffect { CallAction.Answer }
      }
    }.launchIn(viewModelCoroutineScope)
    // Any poster of RefreshRequested, including Dismiss below, triggers the same logging and
    // Hangup effect.
    internalEventBus.events
      .onEach { event ->
        if (event is app.events.ViewEvent.RefreshRequested) {
          Timber.tag(viewModelName)
          Timber.d("Handle MinimiseCallScreens")
          Timber.tag(viewModelName)
          Timber.d("User clicked to hide incoming call screen")
          analytics.logButtonPress("${viewModelName}_back", viewModelName)
          playEffect { CallAction.Hangup }
        }
      }
      .launchIn(viewModelCoroutineScope)
  }

  override fun handleEvent(event: ViewEvent) {
    // The cast throws ClassCastException for any event that is not a CallMenuAction; other
    // CallMenuAction values fall to the empty else branch.
    when (event as CallMenuAction) {
      CallMenuAction.Mute -> {
        Timber.tag(viewModelName)
        Timber.d("User answered phone call")
        analytics.logButtonPress("${viewModelName}_answer", viewModelName)
        // The state is marked answered and the effect is played before answerCall runs, because
        // answering is launched asynchronously.
        updateState { copy(isAnswered = true) }
        playEffect{ CallAction.Answer }
        // handleEvent returns before answerCall completes.
        viewModelCoroutineScope.launch {
          callManager.answerCall(incomingCall.callId, incomingCall.displayName)
        }
      }
      CallMenuAction.Transfer -> {
        Timber.tag(viewModelName)
        Timber.d("User declined phone call")
        analytics.logButtonPress("${viewModelName}_reject", viewModelName)
        // rejectCall is called inline rather than launched, unlike answerCall above.
        callManager.rejectCall(incomingCall.callId)
        playEffect{ CallAction.Answer }
      }
      CallMenuAction.Dismiss -> {
        internalEventBus.postEvent(app.events.ViewEvent.RefreshRequested)
      }
      else -> {
      }
    }
  }

  companion object

  /**
   * Builds a view model for one incoming call and ringing flag;
   * IncomingCallViewModelFactoryProvider delegates to it.
   */
  fun interface IncomingCallViewModelFactory {
    fun create(incomingCall: CallIncoming, isRinging: Boolean): IncomingCallViewModel
  }
}
