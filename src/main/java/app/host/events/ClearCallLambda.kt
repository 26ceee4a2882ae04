/*
 * State reducer returning a copy of MainState whose navigation graph start is the Login
 * destination.
 */
package app.host.events

import app.navigation.NavDirections
import app.navigation4.MainState

internal object ClearCallLambda : (MainState) -> MainState {
    override fun invoke(state: MainState): MainState {
        return state.copy(navGraphStartingDestination = NavDirections.Login.destinationId)
    }
}
