package app.dorteza.incoming

import app.coroutines.CoroutineDelays
import util.logging.Logger2

suspend fun handleDismissScreen() {
    with(Logger2.tree) {
        tag("LockIncomingScreen")
        debug("Closing incoming call screen, allowing time for notifications")
    }
    // Holds the caller for 500 ms so notifications have time to post before the screen closes.
    CoroutineDelays.delay(500L)
}
