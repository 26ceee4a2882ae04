/*
 * State reducer that copies MainState with its navigation graph start set to the given
 * NavDirections' destinationId.
 */
package app.host.events

import app.navigation.NavDirections
import app.navigation4.MainState

class SetCallerLambda(private val caller: NavDirections): (MainState) -> MainState {
    override fun invoke(state: MainState): MainState {
        return state.copy(navGraphStartingDestination = caller.destinationId)
    }
}
