/*
 * Navigation effects: open the incoming-call screen for a given call, or close the screen.
 */
package app.navigation2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

sealed class NavigationEvent : ViewEffect {

    data class GoToIncomingCallScreen(val incomingCall: CallIncoming) : NavigationEvent()

    object CloseScreen : NavigationEvent()
}
