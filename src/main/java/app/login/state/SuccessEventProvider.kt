/*
 * Stateless provider whose every call returns the CloseScreen login effect.
 */
package app.login.state

import app.login.LoginEffect

internal data object SuccessEventProvider : () -> LoginEffect {
    override fun invoke(): LoginEffect = LoginEffect.CloseScreen
}
