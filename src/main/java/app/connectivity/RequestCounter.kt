/*
 * Process-wide atomic counter; release decrements it and throws IllegalStateException once it goes
 * below zero.
 */
package app.connectivity

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger

object RequestCounter {
    val counter = AtomicInteger()

    fun release() {
        val counterVal = counter.decrementAndGet()
        when {
            counterVal > 0 -> {
            }
            counterVal == 0 -> {
                SystemClock.uptimeMillis()
            }
            else -> {
                // Reached when, for example, 0 becomes -1; the decrement is not undone.
                throw IllegalStateException("Counter has been corrupted! counterVal=$counterVal")
            }
        }
    }
}
