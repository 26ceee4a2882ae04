package app.enums

import app.state2.ListState

/**
 * Names the ListState.State codes for logs; anything else is "null".
 */
object ScreenStateNames {
    @JvmStatic
    fun nameOf(screenState: Int): String = when (screenState) {
        ListState.State.Standard -> "STANDARD"
        ListState.State.Empty -> "EMPTY"
        ListState.State.Error -> "ERROR"
        else -> "null"
    }
}
