/*
 * Stateless provider whose every call returns the Dismiss navigation.
 */
package app.login.state

import app.login.ScreenNavigation

internal data object DefaultEventProvider : () -> ScreenNavigation {
    override fun invoke(): ScreenNavigation = ScreenNavigation.Dismiss
}
