/*
 * Builds the LOGOUT menu entry with the sign-out label; it is the only factory here that sets
 * iconType, and it sets it to NONE.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.IconConfiguration
import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object LogoutMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.LOGOUT,
        startIcon = R.drawable.ic_log_out,
        name = R.string.sign_out,
        iconType = IconConfiguration.NONE
    )
}
