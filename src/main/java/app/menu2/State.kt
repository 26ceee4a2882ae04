/*
 * Menu screen state; by default it has no options and is not in progress.
 */
package app.menu2

import app.indicator.MoreMenuOption
import app.udf.ViewState

data class MenuState(
    val menuOptions: List<MoreMenuOption> = emptyList(),
    val isInProgress: Boolean = false
) : ViewState
