package app.tasks3

import uk.co.prilano.horizon.domain.entities.events.CallIncoming

interface TaskScheduler {
    fun logOut(token: String)

    /**
     * Cancels the recurring work, not the one-off incoming call work.
     */
    fun cancelSyncWork()

    /**
     * Calling this method will create a One Time Work Request for the
     * incoming [CallIncoming]
     *
     * @param callIncoming represents an incoming call
     */
    fun scheduleIncomingCall(callIncoming: CallIncoming)

    fun schedulePeriodicJanusCheck()

    fun scheduleFavoritesSync()
    fun scheduleCallHistorySync()
    fun scheduleChatHistorySync()
}
