/*
 * Immutable menu view state: the option list plus a build version string.
 */
package app.menu

import app.indicator.MoreMenuOption
import app.udf.ViewState

data class MenuState(
    val menuOptions: List<MoreMenuOption>,
    val buildVersion: String
) : ViewState
