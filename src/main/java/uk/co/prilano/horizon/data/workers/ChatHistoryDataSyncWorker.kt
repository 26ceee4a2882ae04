/*
 * Runs chat-history sync as a coroutine WorkManager job by driving a DataSyncer. The DataSyncer
 * combines a plain RemoteFetcher, a TimedRemoteFetcher that can fetch since a given point, and a
 * LocalStore of ChatHistoryData. doWork runs one sync pass and maps its Boolean to a work Result,
 * and getForegroundInfo supplies the syncing notification.
 */
package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.chat.sync.ChatHistorySyncLambda1
import app.chat.sync.ChatHistorySyncLambda2
import app.chat.sync.ClearHistoryStep
import app.chat.sync.FetchHistoryStep
import app.chat.sync.SyncDependencies
import app.chat.sync.SyncTimestampStep
import app.chat.sync.WriteHistoryStep
import history.ChatHistoryData
import data.sync.DataSyncer
import data.sync.LocalStore
import data.sync.RemoteFetcher
import data.sync.TimedRemoteFetcher
import timber.log.Timber
import uk.co.prilano.horizon.R

class ChatHistoryDataSyncWorker(
    chatHistoryDataSyncBuilder: SyncDependencies,
    applicationContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {
    /**
     * The fetchSince and LocalStore lambdas build a new step object from
     * chatHistoryDataSyncBuilder on every call, so nothing is cached between calls. fetchSince
     * passes its single argument straight to SyncTimestampStep, and the store lambda passes the
     * received ChatHistoryData to WriteHistoryStep.
     */
    private val syncFlow =
        DataSyncer(
            remoteFetcher =
                RemoteFetcher(
                    fetch = ChatHistorySyncLambda1(chatHistoryDataSyncBuilder),
                ),
            remoteSource =
                TimedRemoteFetcher(
                    fetch = ChatHistorySyncLambda2(chatHistoryDataSyncBuilder),
                    fetchSince = { SyncTimestampStep(chatHistoryDataSyncBuilder)(it) },
                ),
            localStore =
                LocalStore<ChatHistoryData, Unit>(
                    lastSyncTime = { FetchHistoryStep(chatHistoryDataSyncBuilder)() },
                    // chat history keeps no sync timestamp of its own
                    syncToken = { null },
                    store = { value: ChatHistoryData -> WriteHistoryStep(chatHistoryDataSyncBuilder)(value) },
                    clearer = { ClearHistoryStep(chatHistoryDataSyncBuilder)() },
                ),
        )

    override suspend fun doWork(): Result {
        Timber.tag(NAME)
        Timber.d("ChatHistoryDataSyncWorker syncing")

        // When sync() returns false, the attempt count decides the outcome: a first run gives
        // failure, and any later run gives retry.
        return when (syncFlow.sync()) {
            true -> Result.success()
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
                setPriority(NotificationCompat.PRIORITY_MIN)
                setColor(ContextCompat.getColor(context, R.color.magenta3))
            }

        // The id -4 keeps this notification apart from the call-log (-3) and favorites (-5) sync
        // notifications.
        return ForegroundInfo(-4, builder.build())
    }

    companion object {
        const val NAME = "ChatHistoryDataSyncWorker"
    }
}
