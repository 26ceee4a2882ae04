package ongoingcall

import app.call.ui.CallEffect

/**
 * Every invocation yields the retry effect; the object holds no state.
 */
object LoadingStateProvider: () -> Any {
    override fun invoke(): Any = CallEffect.Retry
}
