package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.chat.sync.CallHistorySyncDependencies
import app.data.model.CallLogWithContact
import app.sync.store.RemoteSource
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import data.sync.CallsSyncer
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
                    fetch = { logs: List<RemoteCallLog> -> callLogDataSyncBuilder.historyRepository.mapRemoteCallLogs(logs) },
                ),
            source =
                RemoteSource(
                    latestFetcher = { callLogDataSyncBuilder.historyService.getCallLogs(null) },
                    nextFetcher = { _, to -> callLogDataSyncBuilder.historyService.getCallLogsByDate(null, to) },
                    previousFetcher = { _, since -> callLogDataSyncBuilder.historyService.getCallLogsByDate(null, since) },
                ),
            localStore =
                LocalStore<List<CallLogWithContact>, Unit>(
                    lastSyncTime = { callLogDataSyncBuilder.syncRepository.getLastSyncTime() },
                    syncToken = { callLogDataSyncBuilder.syncRepository.readDeviceId() },
                    store = { logs: List<CallLogWithContact> -> callLogDataSyncBuilder.syncRepository.replaceFavorites(logs) },
                    clearer = { callLogDataSyncBuilder.syncRepository.fetchPendingChanges() },
                ),
        )

    override suspend fun doWork(): Result {
        Timber.tag(NAME)
        Timber.d("CallLogDataSyncWorker syncing")

        return when (syncFlow.sync()) {
            true -> Result.success()
            // runAttemptCount is 0 on the first run, so a first failure is final. Only a run that
            // is already a retry asks for another retry.
            false -> if (runAttemptCount > 0) Result.retry() else Result.failure()
        }
    }

    @Suppress("MagicNumber")
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        val builder =
            NotificationCompat.Builder(context, context.getString(R.string.notifications_syncing_id)).apply {
                setSmallIcon(R.drawable.ic_user)
                setContentText(context.getString(R.string.notifications_syncing_desc))
                setContentTitle(context.getString(R.string.notifications_syncing_title))
                setCategory(NotificationCompat.CATEGORY_EVENT)
                // MIN priority applies on devices without notification channels. On newer ones the
                // channel's importance decides instead.
                setPriority(NotificationCompat.PRIORITY_MIN)
                setColor(ContextCompat.getColor(context, R.color.magenta3))
            }

        // Notification id. The other sync workers use -4 and -5, so each foreground notification
        // stays separate.
        return ForegroundInfo(-3, builder.build())
    }

    companion object {
        const val NAME = "CallLogDataSyncWorker"
    }
}
