/*
 * Navigation effects: go to a destination or dismiss the screen, emitted as ViewEffects.
 */
package app.login

import app.navigation.NavDirections as Destination
import app.udf.ViewEffect

sealed class ScreenNavigation : ViewEffect {
    data class GoToNextScreen(val destination: Destination) : ScreenNavigation()
    object Dismiss : ScreenNavigation()
}
