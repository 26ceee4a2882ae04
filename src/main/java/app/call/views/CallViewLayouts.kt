package app.call.views

import app.ui.call.OngoingCallBinding

/**
 * Lays out the ongoing call screen's call cards; each call screen gets its own (ViewModelFactory
 * hands one to OngoingCallViewModel).
 */
class CallViewLayout {
    companion object {
        /**
         * One call (or none): only the first call view shows, at [height].
         */
        fun showCallViews(binding: OngoingCallBinding, height: Int) = app.call.views.showCallViews(binding, height)
    }
}
