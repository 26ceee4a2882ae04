package app.ui.utils

import android.os.SystemClock
import android.view.View

/**
 * Runs onClick for a click, and ignores further clicks until intervalMs have passed.
 */
class DebouncedClickListener(
    private val intervalMs: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMs) return
        lastClickAt = now
        onClick.invoke(view)
    }
}
