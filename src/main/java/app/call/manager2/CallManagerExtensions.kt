package app.call.manager2

import app.call.manager.CallManager
import app.coroutines.CoroutineDelays
import timber.log.Timber

// Polls every 250 ms; the call counts as ended once it is missing from four checks in a row.
suspend fun CallManager.waitForIncomingCallToEnd(
    callId: String,
    onCallEnded: () -> Unit
) {
    var notPresentCount = 0
    // The first check waits one interval, so an ended call is reported after about one second at
    // the earliest.
    CoroutineDelays.delay(250L)
    while (true) {
        val isPresent = state.value
                .incomingCalls
                .any { it.offer.callId == callId }

        if (isPresent) {
            // Any sighting restarts the count, so gaps shorter than four polls never trigger
            // onCallEnded.
            notPresentCount = 0
        } else {
            Timber.tag("CallManagerExtensions")
            Timber.d("Call is not present, increase count")
            ++notPresentCount
        }

        if (notPresentCount == 4) {
            onCallEnded()
            break
        }

        CoroutineDelays.delay(250L)
    }
}
