/*
 * State reducer that always makes the bottom navigation visible and sets its shadow visibility to
 * the given value.
 */
package app.bottomnav

import ui.state.BottomNavigationState

class SetFlagState(
    private val value: Boolean
) : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        return state.copy(
            isBottomNavigationVisible = true,
            isBottomNavigationShadowVisible = value
        )
    }
}
