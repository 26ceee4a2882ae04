/*
 * Turns app requests into WorkManager jobs: a delayed one-time log-out, a one-time incoming-call
 * job whose contact is JSON-encoded into its input Data, and periodic jobs for a connection check
 * and three daily syncs. Periodic jobs all go through enqueueUniqueWork under fixed names, and
 * cancelSyncWork cancels by those same names, so the two sets of strings must stay in step.
 * One-time jobs are enqueued without a name, so cancelSyncWork never touches them and each call
 * adds a separate request.
 */
package app.tasks3

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.util.HashMap
import java.util.concurrent.TimeUnit
import uk.co.prilano.horizon.data.workers.CallLogDataSyncWorker
import uk.co.prilano.horizon.data.workers.ChatHistoryDataSyncWorker
import uk.co.prilano.horizon.data.workers.FavoritesDataSyncWorker
import uk.co.prilano.horizon.data.workers.IncomingCallWorker
import uk.co.prilano.horizon.data.workers.JanusCheckWorker
import uk.co.prilano.horizon.data.workers.LogOutWorker
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import kotlin.reflect.typeOf
import timber.log.Timber

class WorkManagerTaskScheduler(
    private val applicationContext: Context,
    private val contactEncoder: Json,
) : TaskScheduler {
    private companion object {
        /**
         * Shared by the three daily syncs, which also wait for battery and storage not to be low,
         * unlike the network-only log-out and connection check.
         */
        val CONNECTED_CONSTRAINTS =
            Constraints.Builder().apply {
                    setRequiredNetworkType(NetworkType.CONNECTED)
                    setRequiresBatteryNotLow(true)
                    setRequiresStorageNotLow(true)
                }.build()
    }

    /**
     * The token reaches the worker only through the Data entry, and the job waits at least five
     * minutes and then for a connected network.
     */
    override fun logOut(token: String) {
        val constraints =
            Constraints.Builder().apply {
                    setRequiredNetworkType(NetworkType.CONNECTED)
                }.build()
        val values = HashMap<String, Any?>()
        values["key.token"] = token
        val inputData = Data.Builder().putAll(values).build()
        val workRequest =
            OneTimeWorkRequest.Builder(LogOutWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setInitialDelay(5, TimeUnit.MINUTES)
                .build()
        WorkManager.getInstance(applicationContext).enqueue(workRequest)
    }

    override fun scheduleIncomingCall(callIncoming: CallIncoming) {
        // A call with no contact leaves this null, and the null is still stored under the contact
        // key; otherwise it is a JSON string made with the serializer the Json's module resolves
        // for Contact.
        val contactSerialized: String? =
            callIncoming.contact?.let { contact ->
                contactEncoder.encodeToString(
                    contactEncoder.serializersModule.serializer(typeOf<Contact>()),
                    contact,
                )
            }
        val values = HashMap<String, Any?>()
        values["key.id"] = callIncoming.id
        values["key.display_name"] = callIncoming.displayName
        values["key.diverted-from"] = callIncoming.divertedFrom
        values["key.contact"] = contactSerialized
        val data = Data.Builder().putAll(values).build()

        val task =
            OneTimeWorkRequest
                .Builder(IncomingCallWorker::class.java)
                .setInputData(data)

        // This specifies that the request is of high priority
        task.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

        val finalisedTask = task.build()

        val logger = Timber.Forest
        logger.tag("TaskScheduler")
        logger.d("starting IncomingCallWorker")

        WorkManager.getInstance(applicationContext).enqueue(finalisedTask)
    }

    override fun schedulePeriodicJanusCheck() {
        val constraints =
            Constraints.Builder().apply {
                    setRequiredNetworkType(NetworkType.CONNECTED)
                }.build()
        // Fifteen minutes is the shortest repeat interval WorkManager allows, and the first run is
        // also held back fifteen minutes.
        val worker =
            PeriodicWorkRequest.Builder(
                JanusCheckWorker::class.java,
                15,
                TimeUnit.MINUTES,
            ).setConstraints(constraints)
                .setInitialDelay(15, TimeUnit.MINUTES)
                .build()

        enqueueUniqueWork("janusStateCheckWorker", worker)
    }

    /**
     * Also stops the connection check, which is not a sync; each name must match the one its
     * schedule method passes to enqueueUniqueWork.
     */
    override fun cancelSyncWork() {
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.run {
            cancelUniqueWork("callHistorySyncWorker")
            cancelUniqueWork("chatHistorySyncWorker")
            cancelUniqueWork("favoritesSyncWorker")
            cancelUniqueWork("janusStateCheckWorker")
        }
    }

    override fun scheduleFavoritesSync() {
        val hour = TimeUnit.HOURS
        // Repeats every 24 hours with the first run after one hour; call history and chat history
        // use the same period, delay and constraints.
        val worker =
            PeriodicWorkRequest.Builder(
                FavoritesDataSyncWorker::class.java,
                24,
                hour,
            ).setConstraints(Companion.CONNECTED_CONSTRAINTS)
                .setInitialDelay(1, hour)
                .build()
        enqueueUniqueWork("favoritesSyncWorker", worker)
    }

    override fun scheduleCallHistorySync() {
        val hour = TimeUnit.HOURS
        val worker =
            PeriodicWorkRequest.Builder(
                CallLogDataSyncWorker::class.java,
                24,
                hour,
            ).setConstraints(Companion.CONNECTED_CONSTRAINTS)
                .setInitialDelay(1, hour)
                .build()
        enqueueUniqueWork("callHistorySyncWorker", worker)
    }

    override fun scheduleChatHistorySync() {
        val hour = TimeUnit.HOURS
        val worker =
            PeriodicWorkRequest.Builder(
                ChatHistoryDataSyncWorker::class.java,
                24,
                hour,
            ).setConstraints(Companion.CONNECTED_CONSTRAINTS)
                .setInitialDelay(1, hour)
                .build()
        enqueueUniqueWork("chatHistorySyncWorker", worker)
    }

    /**
     * REPLACE cancels any job already enqueued under the name, so calling a schedule method again
     * restarts its timing: calling scheduleFavoritesSync twice leaves one job whose first run is
     * one hour after the second call.
     */
    fun enqueueUniqueWork(
        tag: String,
        worker: PeriodicWorkRequest,
    ) {
        val workManager = WorkManager.getInstance(applicationContext)
        // Unique periodic work that replaces an already scheduled request
        workManager.enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, worker)
    }
}
