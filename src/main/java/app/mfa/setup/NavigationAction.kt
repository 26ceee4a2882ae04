package app.mfa.setup

import app.udf.ViewEffect
import app.navigation.a_2

/**
 * GoToMainScreen carries its destination. Back carries nothing.
 */
sealed class NavigationAction: ViewEffect {
    data class GoToMainScreen(val destination: a_2) : NavigationAction()
    object Back: NavigationAction()
}
