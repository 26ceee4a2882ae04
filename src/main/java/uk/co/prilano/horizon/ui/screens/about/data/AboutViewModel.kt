/*
 * Turns the About screen's tab events into log lines, analytics button presses, a dismiss effect
 * and messages on the internal event bus. It holds no state of its own beyond the fixed
 * HiddenState. The fragment sends TabEvents, and onEvent handles each one by type. A back press
 * goes back to the fragment as NavEvent.Dismissed.
 */
package uk.co.prilano.horizon.ui.screens.about.data

import app.analytics.Logger2
import app.events.ViewEvent as InternalEvent
import app.internalevent.InternalEventBus
import timber.log.Timber
import app.tabs.HiddenState
import app.tabs.NavEvent
import app.tabs.TabEvent
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.udf.ViewEvent
import uk.co.prilano.horizon.R

/**
 * viewModelName "About" serves as the log tag and as the prefix of every analytics button name
 * below.
 */
class AboutViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus
) : UdfViewModel<HiddenState, ViewEvent, ViewEffect>(viewModelName = "About", initialState = HiddenState) {

    override fun onEvent(event: ViewEvent) {
        // Only TabEvent instances are accepted; any other ViewEvent fails this cast before a
        // branch is chosen.
        when (event as TabEvent) {
            TabEvent.TabReset -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked back button")
                // Logged as button "About_back" on screen "About".
                analytics.logButtonPress(buttonName = "${viewModelName}_back", screenName = viewModelName)
                // The fragment's handleEffect reacts to this by navigating up.
                playEffect { NavEvent.Dismissed }
            }
            is TabEvent.TabSelected -> {
                val position = (event as TabEvent.TabSelected).position
                Timber.tag(viewModelName)
                Timber.d("User selected tab number $position")
                // The position goes into the name, so selecting tab 2 logs button
                // "About_tab_position_2".
                analytics.logButtonPress(buttonName = "${viewModelName}_tab_position_$position", screenName = viewModelName)
            }
            TabEvent.TabCloseAll -> {
                // The fragment sends TabCloseAll on every onResume, so both bus events are posted
                // each time the screen resumes, with the status bar colour posted first.
                internalEventBus.postEvent(InternalEvent.UpdateStatusBarColor(R.color.statusBar))
                internalEventBus.postEvent(InternalEvent.ShowCallScreen)
            }
        }
    }
}
