/*
 * Builds the FAVORITES menu entry, shown with the group icon and the my_contacts label, for use as
 * a lazy initializer.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object FavoritesMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.FAVORITES,
        startIcon = R.drawable.ic_group,
        name = R.string.my_contacts
    )
}
