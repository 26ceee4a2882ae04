package app.state

import app.tabs.NavEvent

/**
 * Supplies the [NavEvent.Dismissed] event.
 */
object InitialStateProvider : () -> NavEvent {
    /**
     * Every call yields the same Dismissed event as the starting value.
     */
    override fun invoke(): NavEvent = NavEvent.Dismissed
}
