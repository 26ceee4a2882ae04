/*
 * Acts as a watchdog for registration. After an initial second it ticks once per second, and past
 * 20 ticks it asks the owner to report a "JobTimeout" error and cancels the given scope. Nothing
 * else ends the loop short of cancellation or Int.MAX_VALUE ticks.
 */
package app.call.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import timber.log.Timber

internal class RegistrationTimeoutJob(private val owner: RegistrationSignallingClientImpl) {
    // Ticks once a second and reports a timeout once more than 20 ticks have passed.
    suspend fun execute(coroutineScope: CoroutineScope) {
        coroutineScope.apply {
            delay(1000)
            var iterationCount: Long = 0
            var loopCount = 0
            var timeoutIntervalExceeded: Boolean
            while (true) {
                // The check first passes on the 21st tick, about 21 seconds after start counting
                // the initial delay.
                if (++iterationCount > 20) {
                    Timber.tag("CallRegistrationSignallingClient")
                    Timber.d("Reporting error as registration has timed out")
                    owner.reportError("JobTimeout")
                    cancel()
                }
                // This bound is Int.MAX_VALUE ticks of one second each, so in practice
                // cancellation ends the loop.
                timeoutIntervalExceeded = (++loopCount >= Int.MAX_VALUE)
                if (timeoutIntervalExceeded) {
                    break
                }
                delay(1000)
            }
        }
    }
}
