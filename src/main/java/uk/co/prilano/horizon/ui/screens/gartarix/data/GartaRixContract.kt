package uk.co.prilano.horizon.ui.screens.gartarix.data

import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState

/** The first-start licence screen shows the agreement only, so it has one state. */
object GartaRixState : ViewState

sealed class GartaRixEvent : ViewEvent {
    /** The user agreed to the licence. */
    object AgreeClicked : GartaRixEvent()
}

sealed class GartaRixEffect : ViewEffect {
    /** The agreement is stored; the screen closes. */
    object Dismiss : GartaRixEffect()
}
