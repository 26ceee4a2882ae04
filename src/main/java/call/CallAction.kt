/*
 * One-off call effects with two cases: answering or hanging up.
 */
package call

import app.udf.ViewEffect

sealed class CallAction : ViewEffect {
    object Answer : CallAction()
    object Hangup : CallAction()
}
