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
  /**
   * The start-call sheet closed; the flow stays on its page.
   */
  object StartCallClosed: CallAction()
  /**
   * A page tab was tapped: one of CallTransferViewModel's ACTIVE_SCREEN, CONTACTS_SCREEN, DIALPAD_SCREEN.
   */
  data class ScreenSelected(val screen: Int): CallAction()
}
