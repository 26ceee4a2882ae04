/*
 * Navigation effects: go to a given NavDirections destination, or go back.
 */
package app.mfa.setup

import app.udf.ViewEffect
import app.navigation.NavDirections

sealed class NavigationAction: ViewEffect {
    data class GoToMainScreen(val destination: NavDirections) : NavigationAction()
    object Back: NavigationAction()
}
