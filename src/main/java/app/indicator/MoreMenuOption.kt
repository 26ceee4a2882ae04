/*
 * Describes one menu row: its type, start icon and label resources, badge flag, and chevron
 * setting.
 */
package app.indicator

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MoreMenuOption(
    @JvmField
    val type: MoreMenuType,
    @DrawableRes val startIcon: Int,
    @StringRes val name: Int,
    val hasBadge: Boolean = false,
    val iconType: IconConfiguration = IconConfiguration.CHEVRON,
)
