/*
 * Stateless provider whose every call returns the Finish login effect.
 */
package app.login.state

import app.login.LoginEffect

internal data object NavigateEventProvider : () -> LoginEffect {
    override fun invoke(): LoginEffect = LoginEffect.Finish
}
