package app.call.manager

import timber.log.Timber

/**
 * Call engine log lines, each tagged with the call id they concern.
 */
class CallLogger {
    fun log(callId: String, message: String) {
        Timber.tag(TAG).d("[$callId] $message")
    }

    fun logEvent(callId: String, message: String) {
        Timber.tag(TAG).i("[$callId] $message")
    }

    fun logError(callId: String, error: Throwable) {
        Timber.tag(TAG).e(error, "[$callId]")
    }

    private companion object {
        const val TAG = "CallManager"
    }
}
