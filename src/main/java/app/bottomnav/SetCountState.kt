/*
 * State reducer that sets selectedDestinationId to the constructor's count, the same change
 * SetIndexState makes.
 */
package app.bottomnav

import ui.state.BottomNavigationState

class SetCountState(
    private val count: Int
) : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        return state.copy(
            selectedDestinationId = count
        )
    }
}
