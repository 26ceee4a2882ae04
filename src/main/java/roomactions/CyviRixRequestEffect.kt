package roomactions

import app.udf.ViewEffect

/** What the bulk access request sheet does once the view model is done: it closes. */
sealed class CyviRixRequestEffect : ViewEffect {
    object Dismiss : CyviRixRequestEffect()

    companion object {
        /** Every request has been answered (the view model's name for [Dismiss]). */
        val RequestsHandled: CyviRixRequestEffect get() = Dismiss
    }
}
