/*
 * Menu input events: the default option, or a chosen MoreMenuType.
 */
package app.menu2

import app.indicator.MoreMenuType
import app.udf.ViewEvent

sealed class MenuEvent : ViewEvent {
    object DefaultOption : MenuEvent()
    data class MenuOptionSelected(val type: MoreMenuType) : MenuEvent()
}
