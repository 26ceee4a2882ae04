/*
 * Builds the SETTINGS menu entry, which the view model later copies to set its badge, as a lazy
 * initializer.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object SettingsMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.SETTINGS,
        startIcon = R.drawable.ic_settings,
        name = R.string.settings
    )
}
