/*
 * Holds resource ids for a transfer status screen: loading and icon flags, a header, a body, an
 * optional extra body, and an icon with its colour.
 */
package app.transfer.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.udf.ViewState
import uk.co.prilano.horizon.R

data class State constructor(
    val showLoading: Boolean,
    val showIcon: Boolean,
    @StringRes val textHeader: Int,
    @StringRes val textBody: Int,
    @StringRes val textBodyExtra: Int?,
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int
): ViewState {

    /**
     * Shorthand for the loading view: the spinner is shown, the icon is hidden, there is no extra
     * body text, and the tick icon is magenta3.
     */
    constructor(@StringRes textHeader: Int, @StringRes textBody: Int) : this(
        showLoading = true,
        showIcon = false,
        textHeader = textHeader,
        textBody = textBody,
        textBodyExtra = null,
        icon = R.drawable.ic_tick, // default
        iconColor = R.color.magenta3 // default
    )
}
