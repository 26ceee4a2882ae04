/*
 * One-shot navigation effects: doing nothing, going back or home, logging out, dismissing, opening
 * the incoming-call screen for a received call, opening a screen by nav directions, starting an
 * outgoing call, or showing a message.
 */
package app.navigation4

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import app.navigation.NavDirections

sealed class NavigationAction : ViewEffect {

  object NoOp : NavigationAction()

  data class GoToIncomingCallScreen(val incomingCall: CallIncoming) : NavigationAction()

  object Back : NavigationAction()

  object Home : NavigationAction()

  object Logout : NavigationAction()

  data class OpenScreen(val destination: NavDirections) : NavigationAction()

  data class OpenCall(val outgoingCallRequest: OutgoingCallRequest) : NavigationAction()

  object Dismiss : NavigationAction()

  data class ShowMessage(val message: Int) : NavigationAction()

}
