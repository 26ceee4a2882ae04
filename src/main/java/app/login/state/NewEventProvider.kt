/*
 * Each call returns a new OpenUrl effect with default arguments.
 */
package app.login.state

import app.login.LoginEffect

internal data object NewEventProvider : () -> LoginEffect {
    override fun invoke(): LoginEffect = LoginEffect.OpenUrl()
}
