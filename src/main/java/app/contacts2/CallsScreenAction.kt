/*
 * One-shot effects the calls screen can emit: doing nothing, showing a message that defaults to
 * the generic error string, or opening the start-call screen for a contact together with its
 * ongoing call.
 */
package app.contacts2

import androidx.annotation.StringRes
import app.udf.ViewEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallsScreenAction : ViewEffect {

  object NoOp : CallsScreenAction()

  data class ShowMessage(
      @StringRes val message: Int = R.string.error_generic,
  ) : CallsScreenAction()

  data class OpenStartCallScreen(
      val contact: Contact,
      val call1: OngoingCall
  ) : CallsScreenAction()
}
