/*
 * Emits one-time call screen effects: open the start-call or transfer screen, show a message,
 * dismiss the screen, or put the call on hold.
 */
package app.call.ui2

import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallScreenEffect : ViewEffect {
  data class OpenStartCallScreen(val contact: Contact, val call1: OngoingCall) : CallScreenEffect()
  /**
   * Without an argument, the message is R.string.can_only_support_3_calls.
   */
  data class ShowMessage(val message: Int = R.string.can_only_support_3_calls) : CallScreenEffect()
  data class OpenTransferCallScreen(val call1: OngoingCall, val call2: OngoingCall) : CallScreenEffect()
  object Dismiss : CallScreenEffect()
  object Hold : CallScreenEffect()
}
