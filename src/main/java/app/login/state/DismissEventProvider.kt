/*
 * Stateless provider whose every call returns the ShowHelp login effect.
 */
package app.login.state

import app.login.LoginEffect

internal data object DismissEventProvider : () -> LoginEffect {
    override fun invoke(): LoginEffect = LoginEffect.ShowHelp
}
