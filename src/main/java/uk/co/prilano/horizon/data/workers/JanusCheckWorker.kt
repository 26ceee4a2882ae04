package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.call.manager.JanusStateChecker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import uk.co.prilano.horizon.R

@HiltWorker
class JanusCheckWorker @AssistedInject constructor(
    private val janusStateChecker: JanusStateChecker,
    @Assisted applicationContext: Context,
    @Assisted workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {


    /**
     * Runs one Janus check and reports success; there is no retry or failure path.
     */
    override suspend fun doWork(): Result {
        Timber.tag("JanusCheckWorker")
        Timber.i("JanusCheckWorker syncing")
        janusStateChecker.doCheckIfSuitable()
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Fixed foreground notification ID -6, distinct from LogOutWorker's -2.
        return ForegroundInfo(-6, NotificationCompat.Builder(applicationContext,
            applicationContext.getString(R.string.notifications_syncing_id)).apply {
            setSmallIcon(R.drawable.ic_user)
            setContentText(applicationContext.getString(R.string.notifications_syncing_desc))
            setContentTitle(applicationContext.getString(R.string.notifications_syncing_title))
            setCategory(NotificationCompat.CATEGORY_EVENT)
            // Minimum priority keeps this background notification unobtrusive.
            setPriority(NotificationCompat.PRIORITY_MIN)
            setColor(ContextCompat.getColor(applicationContext, R.color.magenta3))
        }.build())
    }
}
