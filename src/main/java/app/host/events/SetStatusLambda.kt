/*
 * State reducer that copies MainState with statusBarColor set to the Int held.
 */
package app.host.events

import app.navigation4.MainState

class SetStatusLambda(private val status: Int) : (MainState) -> MainState {
    override fun invoke(state: MainState): MainState {
        return state.copy(statusBarColor = status)
    }
}
