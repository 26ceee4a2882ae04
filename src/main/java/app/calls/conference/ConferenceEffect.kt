package app.calls.conference

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

/**
 * Cases without data are singleton objects, so every use refers to one instance.
 */
sealed class ConferenceEffect : ViewEvent {

  /**
   * Both calls are required; neither can be null.
   */
  data class AddParticipantToConference(
    val selectedCall: OngoingCall,
    val callToAdd: OngoingCall
  ) : ConferenceEffect()

  object ClearSelection : ConferenceEffect()

  data class CallScreenRequested(
    val contact: Contact,
    val call1: OngoingCall
  ) : ConferenceEffect()

  object EndCall : ConferenceEffect()

  object MuteCall : ConferenceEffect()

  data class StartCall(
    val outgoingCallRequest: OutgoingCallRequest
  ) : ConferenceEffect()

  object Refresh : ConferenceEffect()

  /**
   * A page tab was tapped: one of AddParticipantViewModel's ACTIVE_SCREEN, CONTACTS_SCREEN, DIALPAD_SCREEN.
   */
  data class ScreenSelected(val screen: Int) : ConferenceEffect()

  /**
   * A page asked for the call to [outgoingCallRequest] (an OutgoingCallRequest) to be placed
   * straight away.
   */
  data class OutgoingCallRequested(val outgoingCallRequest: Any) : ConferenceEffect()
}
