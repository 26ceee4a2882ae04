/*
 * Reports the first fully visible list position through the callback.
 */
package app.favorites.ui

import androidx.recyclerview.widget.LinearLayoutManager

class FirstItemPositionLambda(private val onPositionChanged: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        layoutManager?.let { lm ->
            if (lm.findFirstCompletelyVisibleItemPosition() >= 0) {
                // A negative result (NO_POSITION) means no item is fully visible, so only 0 or
                // above reaches the callback.
                onPositionChanged(lm.findFirstCompletelyVisibleItemPosition())
            }
        }
    }
}
