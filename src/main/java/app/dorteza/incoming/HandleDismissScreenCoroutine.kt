/*
 * Logs the closing of the incoming-call screen, then suspends for 500 ms through CoroutineDelays.
 */
package app.dorteza.incoming

import app.coroutines.CoroutineDelays
import timber.log.Timber

suspend fun handleDismissScreen() {
    with(Timber) {
        tag("LockIncomingScreen")
        d("Closing incoming call screen, allowing time for notifications")
    }
    CoroutineDelays.delay(500L)
}
