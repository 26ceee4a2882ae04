/*
 * Each call yields a GoToNextScreenEffect carrying the NavDirections given at construction.
 */
package app.login.state

import app.login.LoginEffect
import app.navigation.NavDirections

internal class ErrorEventFactory(private val dependency: NavDirections) : () -> LoginEffect {
    override fun invoke(): LoginEffect {
        return LoginEffect.GoToNextScreenEffect(dependency)
    }
}
