/*
 * Builds the More menu's Debug entry, with the debug icon and label, as a function object used as
 * a lazy initializer.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object DebugMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption = MoreMenuOption(
        type = MoreMenuType.DEBUG,
        startIcon = R.drawable.ic_debug,
        name = R.string.debug
    )
}
