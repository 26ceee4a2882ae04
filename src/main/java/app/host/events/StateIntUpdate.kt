/*
 * Reducer that copies MainState with navBarColor replaced by the given integer.
 */
package app.host.events

import app.navigation4.MainState

class StateIntUpdate(private val value: Int) : (MainState) -> MainState {
    override fun invoke(prev: MainState): MainState {
        return prev.copy(
            navBarColor = value,
        )
    }
}
