package app.tasks3

import android.content.Context
import androidx.work.Data
import app.http.k1_2
import futures.c_2
import futures.o_2
import futures.p_2
import futures.s_2
import i2.f_2
import i2.j_2
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import uk.co.prilano.horizon.data.workers.CallLogDataSyncWorker
import uk.co.prilano.horizon.data.workers.FavoritesDataSyncWorker
import uk.co.prilano.horizon.data.workers.IncomingCallWorker
import uk.co.prilano.horizon.data.workers.JanusCheckWorker
import uk.co.prilano.horizon.data.workers.LogOutWorker
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import x9.v_2
import timber.log.Timber

class WorkManagerTaskScheduler(
    private val applicationContext: Context,
    private val contactEncoder: ua.a_2,
) : TaskScheduler {
    /**
     * Shared by the two daily syncs; logOut and the Janus check build their own constraints with
     * only the network type set.
     */
    private companion object {
        val CONNECTED_CONSTRAINTS =
            c_2(
                c_2.a_2().apply {
                    a = o_2.CONNECTED
                    b = true
                    c = true
                },
            )
    }

    override fun logOut(token: String) {
        val constraints =
            c_2(
                c_2.a_2().apply {
                    a = o_2.CONNECTED
                },
            )
        // Workers read their input by key, so these key names must match what LogOutWorker reads.
        val values = HashMap<String, Any?>()
        values["key.token"] = token
        val inputData = Data(values)
        Data.c(inputData)
        val workRequest =
            p_2.a_2(LogOutWorker::class.java)
                .e(constraints)
                .f(inputData)
                .d(5, TimeUnit.MINUTES)
                .a()
        j_2.d(applicationContext).a(workRequest)
    }

    /**
     * Runs once per call and has no constraints, unlike the other requests here.
     */
    override fun scheduleIncomingCall(callIncoming: CallIncoming) {
        // With no contact, key.contact is stored as null.
        val contactSerialized: String? =
            callIncoming.contact?.let { contact ->
                contactEncoder.b(
                    k1_2.H(contactEncoder.b, v_2.d(Contact::class.java)),
                    contact,
                )
            }
        val values = HashMap<String, Any?>()
        values["key.id"] = callIncoming.id
        values["key.display_name"] = callIncoming.displayName
        values["key.diverted-from"] = callIncoming.divertedFrom
        values["key.contact"] = contactSerialized
        val data = Data(values)
        Data.c(data)

        val task =
            p_2
                .a_2(IncomingCallWorker::class.java)
                .f(data)

        // This specifies that the request is of high priority
        val workSpec = task.c
        workSpec.q = true
        workSpec.r_3 = 1

        val finalisedTask = task.a()

        val logger = Timber.Forest
        logger.tag("TaskScheduler")
        logger.d("starting IncomingCallWorker")

        j_2.d(applicationContext).a(finalisedTask)
    }

    /**
     * Repeats every 15 minutes; cancelSyncWork relies on the unique name used below.
     */
    override fun schedulePeriodicJanusCheck() {
        val constraints =
            c_2(
                c_2.a_2().apply {
                    a = o_2.CONNECTED
                },
            )
        val worker =
            s_2.a_2(
                JanusCheckWorker::class.java,
                15,
                TimeUnit.MINUTES,
            ).e(constraints)
                .d(15, TimeUnit.MINUTES)
                .a()

        // Must match the name cancelSyncWork cancels.
        enqueueUniqueWork("janusStateCheckWorker", worker)
    }

    override fun cancelSyncWork() {
        val workManager = j_2.d(applicationContext)
        workManager.run {
            // These names must match the tags given to enqueueUniqueWork, or the work keeps
            // running.
            c("callHistorySyncWorker")
            c("chatHistorySyncWorker")
            c("favoritesSyncWorker")
            c("janusStateCheckWorker")
        }
    }

    override fun scheduleFavoritesSync() {
        // Runs once every 24 hours when the shared constraints are met.
        val hour = TimeUnit.HOURS
        val worker =
            s_2.a_2(
                FavoritesDataSyncWorker::class.java,
                24,
                hour,
            ).e(Companion.CONNECTED_CONSTRAINTS)
                .d(1, hour)
                .a()
        enqueueUniqueWork("favoritesSyncWorker", worker)
    }

    override fun scheduleCallHistorySync() {
        val hour = TimeUnit.HOURS
        val worker =
            s_2.a_2(
                CallLogDataSyncWorker::class.java,
                24,
                hour,
            ).e(Companion.CONNECTED_CONSTRAINTS)
                .d(1, hour)
                .a()
        enqueueUniqueWork("callHistorySyncWorker", worker)
    }

    /**
     * The tag is the unique work name, which is also how cancelSyncWork finds the work to cancel.
     */
    fun enqueueUniqueWork(
        tag: String,
        worker: s_2,
    ) {
        val workManager = j_2.d(applicationContext)
        // Unique periodic work that keeps an already scheduled request
        f_2(workManager, tag, 1, Collections.singletonList(worker), null).c()
    }
}
