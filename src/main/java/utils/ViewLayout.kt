package utils

import android.view.View

/**
 * Lays the view out again after its children were shown or hidden.
 */
fun View.updateLayout() {
    requestLayout()
}
