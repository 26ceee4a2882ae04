/*
 * Builds the ROOMS menu entry, with the room icon and rooms label, offered to admins in place of
 * favourites.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object RoomsMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.ROOMS,
        startIcon = R.drawable.ic_room,
        name = R.string.rooms
    )
}
