package app.presence2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.call.model.Presence

/**
 * One row of the own-presence sheet: the presence it sets, its colour, icon and name, and whether
 * it is the current one or being set.
 */
data class StatusOption(
    @JvmField
    val presenceState: Presence,
    val isSelected: Boolean,
    @ColorRes val background: Int,
    @DrawableRes val icon: Int?,
    @StringRes val name: Int,
    val isLoading: Boolean = false,
)
