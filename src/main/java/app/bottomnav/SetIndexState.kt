/*
 * State reducer that sets selectedDestinationId to the given index and keeps every other field of
 * the state.
 */
package app.bottomnav

import ui.state.BottomNavigationState

class SetIndexState(
    private val index: Int
) : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        return state.copy(
            selectedDestinationId = index
        )
    }
}
