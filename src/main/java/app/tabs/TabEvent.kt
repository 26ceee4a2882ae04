/*
 * Tab events: reset, close all, or select the tab at a position.
 */
package app.tabs

import app.udf.ViewEvent

sealed class TabEvent : ViewEvent {
    object TabReset : TabEvent()
    object TabCloseAll : TabEvent()
    data class TabSelected(val position: Int): TabEvent()
}
