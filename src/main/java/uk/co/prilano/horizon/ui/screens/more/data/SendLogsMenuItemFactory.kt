/*
 * Builds the SEND_LOGS menu entry, with the file icon and submit_error_report label, as a function
 * object for lazy initialization.
 */
package uk.co.prilano.horizon.ui.screens.more.data

import app.indicator.MoreMenuOption
import app.indicator.MoreMenuType
import uk.co.prilano.horizon.R

internal object SendLogsMenuItemFactory : () -> MoreMenuOption {
    override fun invoke(): MoreMenuOption {
        return MoreMenuOption(
            type = MoreMenuType.SEND_LOGS,
            startIcon = R.drawable.ic_file,
            name = R.string.submit_error_report
        )
    }
}
