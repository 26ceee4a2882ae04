/*
 * Effect that navigates to the main screen, carrying the navigation target given at construction.
 */
package mfasetup.state

import app.mfa.setup.NavigationAction
import app.navigation.NavDirections as NavigationTarget

class ActivateSourceEffect(private val source: NavigationTarget) : Effect<NavigationAction> {
    override fun invoke(): NavigationAction = NavigationAction.GoToMainScreen(source)
}
