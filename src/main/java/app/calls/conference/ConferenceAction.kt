/*
 * Sealed ViewEffect cases for closing or backing out, opening a confirmation for two ongoing calls
 * or a start-call screen for a contact, and showing a message.
 */
package app.calls.conference

import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class ConferenceAction : ViewEffect {
  object CloseScreen : ConferenceAction()

  object NavigateBack : ConferenceAction()

  data class OpenConfirmationScreen(
    val call1: OngoingCall,
    val call2: OngoingCall
  ) : ConferenceAction()

  data class OpenStartCallScreen(
    val contact: Contact,
    val call1: OngoingCall
  ) : ConferenceAction()

  /**
   * Defaults to R.string.can_only_support_3_calls, so ShowMessage() needs no argument.
   */
  data class ShowMessage(val message: Int = R.string.can_only_support_3_calls) : ConferenceAction()
}
