/*
 * Stateless effect that emits NavigationAction.Back each time it is invoked.
 */
package mfasetup.state

import app.mfa.setup.NavigationAction

object ProgressEffect : Effect<NavigationAction> {
    override fun invoke(): NavigationAction = NavigationAction.Back
}
