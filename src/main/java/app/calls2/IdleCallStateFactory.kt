/*
 * Singleton factory whose every call yields the no-op call action.
 */
package app.calls2

import call2.CallAction

object IdleCallStateFactory : () -> CallAction {

    override fun invoke() = CallAction.NoOp
}
