/*
 * Builds the More menu's About entry, with the info icon and about label, as a function object
 * used as a lazy initializer.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object AboutMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.ABOUT,
        startIcon = R.drawable.ic_info,
        name = R.string.about
    )
}
