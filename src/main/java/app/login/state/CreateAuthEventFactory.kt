/*
 * Each call yields a GoToNextScreen navigation carrying the NavDirections passed in at
 * construction.
 */
package app.login.state

import app.login.ScreenNavigation
import app.navigation.NavDirections

internal class CreateAuthEventFactory(
    private val dependency: NavDirections,
) : () -> ScreenNavigation {
    override fun invoke(): ScreenNavigation {
        return ScreenNavigation.GoToNextScreen(dependency)
    }
}
