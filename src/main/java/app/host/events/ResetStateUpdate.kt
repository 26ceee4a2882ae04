/*
 * Reducer that copies MainState with the pending deep link URI cleared.
 */
package app.host.events

import app.navigation4.MainState

object ResetStateUpdate : (MainState) -> MainState {
    override fun invoke(prev: MainState): MainState {
        return prev.copy(
            deepLinkRequestedUri = null,
        )
    }
}
