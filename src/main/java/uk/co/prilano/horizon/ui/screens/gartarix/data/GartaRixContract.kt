package uk.co.prilano.horizon.ui.screens.gartarix.data

import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState

/**
 * The licence screen shows fixed text, so its state carries nothing.
 */
object GartaRixState : ViewState

sealed class GartaRixEvent : ViewEvent {
    object AcceptClicked : GartaRixEvent()
    object DeclineClicked : GartaRixEvent()
}

sealed class GartaRixEffect : ViewEffect {
    /** The agreement is accepted: the screen closes. */
    object Close : GartaRixEffect()
    /** The agreement is declined: the app closes, and asks again on its next start. */
    object Exit : GartaRixEffect()
}
