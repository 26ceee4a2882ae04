/*
 * Runs call-log sync as a coroutine WorkManager job. At construction it builds one CallsSyncer
 * from eight CallHistorySync lambdas over the injected dependencies: one for the remote fetcher,
 * three for the latest, next and previous fetchers of the RemoteSource, and four for the
 * LocalStore's last sync time, sync token, store and clearer. doWork runs a single sync pass and
 * turns its Boolean into a work Result. getForegroundInfo builds the minimum-priority syncing
 * notification that WorkManager uses when it runs the job in the foreground.
 */
package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.chat.sync.CallHistorySyncDependencies
import app.data.model.CallLogWithContact
import app.chat.sync.CallHistorySyncLambda1
import app.chat.sync.CallHistorySyncLambda2
import app.chat.sync.CallHistorySyncLambda3
import app.chat.sync.CallHistorySyncLambda4
import app.chat.sync.CallHistorySyncLambda5
import app.chat.sync.CallHistorySyncLambda6
import app.chat.sync.CallHistorySyncLambda7
import app.chat.sync.CallHistorySyncLambda8
import app.sync.store.RemoteSource
import data.sync.CallsSyncer
import data.sync.DataSyncer
import data.sync.LocalStore
import data.sync.RemoteFetcher
import timber.log.Timber
import uk.co.prilano.horizon.R

/**
 * Wires call-log sync into WorkManager. CallsSyncer does the syncing, and this class maps its
 * Boolean to a Result.
 */
class CallLogDataSyncWorker(
    callLogDataSyncBuilder: CallHistorySyncDependencies,
    applicationContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {
    /**
     * Each lambda defers its lookup on callLogDataSyncBuilder until CallsSyncer invokes it, instead
     * of reading the value once at construction.
     */
    private val syncFlow =
        CallsSyncer(
            remoteFetcher =
                RemoteFetcher(
                    fetch = CallHistorySyncLambda1(callLogDataSyncBuilder),
                ),
            source =
                RemoteSource(
                    latestFetcher = CallHistorySyncLambda2(callLogDataSyncBuilder),
                    nextFetcher = CallHistorySyncLambda3(callLogDataSyncBuilder),
                    previousFetcher = CallHistorySyncLambda4(callLogDataSyncBuilder),
                ),
            localStore =
                LocalStore<List<CallLogWithContact>, Unit>(
                    lastSyncTime = CallHistorySyncLambda5(callLogDataSyncBuilder),
                    syncToken = CallHistorySyncLambda6(callLogDataSyncBuilder),
                    store = CallHistorySyncLambda7(callLogDataSyncBuilder),
                    clearer = CallHistorySyncLambda8(callLogDataSyncBuilder),
                ),
        )

    override suspend fun doWork(): Result {
        // Timber.tag sets a one-time tag, so NAME applies only to the debug line that follows on
        // this thread.
        Timber.tag(NAME)
        Timber.d("CallLogDataSyncWorker syncing")

        // Each run performs exactly one sync pass, and retries are left to WorkManager's backoff
        // policy.
        return when (syncFlow.sync()) {
            true -> Result.success()
            // A failure is retried only when runAttemptCount is above zero. For example, a failed
            // first run (count 0) returns failure and ends the work, while a failed third run
            // (count 2) returns retry.
            false -> if (runAttemptCount > 0) Result.retry() else Result.failure()
        }
    }

    @Suppress("MagicNumber")
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        // The channel id comes from a string resource, and on Android 8 and later a channel with
        // that id has to exist or the notification is not shown.
        val builder =
            NotificationCompat.Builder(context, context.getString(R.string.notifications_syncing_id)).apply {
                setSmallIcon(R.drawable.ic_user)
                setContentText(context.getString(R.string.notifications_syncing_desc))
                setContentTitle(context.getString(R.string.notifications_syncing_title))
                setCategory(NotificationCompat.CATEGORY_EVENT)
                setPriority(NotificationCompat.PRIORITY_MIN)
                setColor(ContextCompat.getColor(context, R.color.magenta3))
            }

        // The notification id is fixed: -3 here, with -4 and -5 in the sibling workers, so the
        // three sync notifications never share an id.
        return ForegroundInfo(-3, builder.build())
    }

    companion object {
        /**
         * This is the log tag used in doWork.
         */
        const val NAME = "CallLogDataSyncWorker"
    }
}
