/*
 * View event for dismissal, with Dismissed as its only case.
 */
package app.mfa.setup

import app.udf.ViewEvent

sealed class FinishAction : ViewEvent {
    object Dismissed : FinishAction()
}
