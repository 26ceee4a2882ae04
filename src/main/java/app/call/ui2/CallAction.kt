package app.call.ui2

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallAction: ViewEvent {
  object Idle: CallAction()
  object Hangup: CallAction()
  object Resume: CallAction()
  object Back: CallAction()
  data class CallScreenRequested(val contact: Contact, val call1: OngoingCall): CallAction()
  data class StartCall(val outgoingCallRequest: OutgoingCallRequest): CallAction()
  /**
   * Carries both calls, matching OpenTransferCallScreen.
   */
  data class TransferRequested(val call1: OngoingCall, val call2: OngoingCall): CallAction()
}
