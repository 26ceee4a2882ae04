/*
 * Declares the menu's view events: a no-op event and a selected option type.
 */
package app.menu

import app.indicator.MoreMenuType
import app.udf.ViewEvent

sealed class MenuEvent : ViewEvent {

    object MenuEventNone : MenuEvent()

    data class MenuOptionSelected(val type: MoreMenuType) : MenuEvent()
}
