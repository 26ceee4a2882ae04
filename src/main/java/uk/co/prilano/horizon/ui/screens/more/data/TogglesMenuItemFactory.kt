/*
 * Builds the TOGGLES menu entry, with the toggles icon and label, shown only to super users by the
 * view model.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object TogglesMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.TOGGLES,
        startIcon = R.drawable.ic_toggles,
        name = R.string.toggles
    )
}
