package startcall

import app.udf.ViewEvent

/**
 * The sheet's two buttons.
 */
sealed class StartCallEvent : ViewEvent {
    object StartCall : StartCallEvent()
    object Transfer : StartCallEvent()
}
