package views

import android.view.View

/**
 * A screen binding whose bar shows itself selected once its list has scrolled off the top.
 */
interface SwitchViewHolder {
    val view: View
}
