/*
 * Builds the HELP menu entry, with the pop-out icon and visit_help_centre label, as a function
 * object for lazy initialization.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object HelpMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.HELP,
        startIcon = R.drawable.ic_pop_out,
        name = R.string.visit_help_centre
    )
}
