package app.connectivity

import android.os.SystemClock
import y1.a_2

object RequestCounter {
    private val counter = a_2()

    fun release() {
        // Above zero does nothing, exactly zero reads uptime, and below zero throws
        // IllegalStateException.
        val counterVal = counter.a.decrementAndGet()
        when {
            counterVal > 0 -> {
            }
            counterVal == 0 -> {
                SystemClock.uptimeMillis()
            }
            else -> {
                throw IllegalStateException("Counter has been corrupted! counterVal=$counterVal")
            }
        }
    }
}
