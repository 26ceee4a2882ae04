/*
 * Periodically checks whether the Janus server is reachable and logs the outcome, including
 * whether the URL store reports a secondary server index. scheduleCheck and scheduleFailoverCheck
 * each cancel the other's loop before starting their own. Each loop waits and then calls
 * doCheckIfSuitable, which runs the server check only under the right conditions.
 */
package app.call.manager

import app.config.UserProvider
import app.connectivity.InternetStateProvider
import app.janus.JanusUrlsStore
import app.janus.info.InfoSource
import timber.log.Timber
import app.utils.isLifecycleStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class JanusStateChecker(
    private val scope: CoroutineScope,
    private val infoSource: InfoSource,
    private val featureFlags: InternetStateProvider,
    private val failover: JanusUrlsStore,
    private val connectivity: CallManager,
    private val suitabilityChecker: UserProvider
) {
    /**
     * Loop started by scheduleFailoverCheck, kept so scheduleCheck and stop can cancel it.
     */
    private var failoverJob: Job? = null
    /**
     * A new loop is launched only when this is null or completed, so repeated calls don't stack
     * loops.
     */
    private var checkJob: Job? = null

    internal suspend fun doCheckIfSuitable() {
        // If there is no connection, a call is ongoing or there is no user, the tick is skipped
        // and the loop waits again.
        if (featureFlags.state.value.isConnected && !connectivity.hasCalls() && suitabilityChecker.hasUser()) {
            performJanusServerCheck()
        }
    }

    internal suspend fun performJanusServerCheck(){
        logMessage("performJanusServerCheck")

        // Results are only logged, and each message re-reads the store's current preferred URL.
        if (infoSource.isJanusAvailable()) {

            logMessage("JANUS Server Is Available ${fetchServerName()}")

        }else{

            logMessage("JANUS Server Is Not Available ${fetchServerName()}")

            if (failover.hasSecondaryServerIndex()) {

                logMessage("JANUS Server failed over to ${fetchServerName()}")

            } else {
                logMessage("JANUS Server unable to fail over${fetchServerName()}")

            }
        }

    }

    fun scheduleCheck() {
        failoverJob?.let { if (it.isActive) it.cancel() }

        if (checkJob == null || checkJob?.isCompleted == true) {
            checkJob = scope.launch {
                while (true) {
                    // Check more often while the app is in the foreground
                    delay(if (isLifecycleStarted()) 120000L else 300000L)
                    doCheckIfSuitable()
                }
            }
        }
    }

    fun scheduleFailoverCheck() {
        // Cancel the default checking mode
        checkJob?.let { if (it.isActive) it.cancel() }

        if (failoverJob == null || failoverJob?.isCompleted == true) {
            failoverJob = scope.launch {
                while (true) {
                    delay(
                        if (isLifecycleStarted()) 120000L
                        else 300000L
                    )
                    doCheckIfSuitable()
                }
            }
        }
    }


    /** Starts the regular check loop (the initializer calls it when the app is started). */
    fun start() = scheduleCheck()

    /** Stops both loops until the process lifecycle schedules a check again. */
    fun stop() {
        // A cancelled job reports isCompleted once it finishes, which lets a later schedule call
        // launch fresh loops.
        checkJob?.cancel()
        failoverJob?.cancel()
    }

    private suspend fun fetchServerName(): String? {
        // Suspends until preferredUrl emits, then uses only that first value.
        return failover.preferredUrl().first()
    }


    private fun logMessage(message:String){
        // Tag and message are logged as two separate debug entries.
        Timber.d("JanusStateChecker")
        Timber.d(message)
    }

    companion object
}
