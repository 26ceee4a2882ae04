/*
 * State reducer that ignores its input and always returns a default BottomNavigationState.
 */
package app.bottomnav

import ui.state.BottomNavigationState

object ResetState : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        return BottomNavigationState()
    }
}
