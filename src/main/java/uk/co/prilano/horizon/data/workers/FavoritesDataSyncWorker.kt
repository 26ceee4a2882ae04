/*
 * Runs favorites sync as a coroutine WorkManager job. doWork delegates the work to
 * FavoritesProvider.syncFavorites, with no local syncer object, and maps the three-way Outcome to
 * a work Result. getForegroundInfo provides the same syncing notification as the other sync
 * workers.
 */
package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.data.result.Outcome
import favorites4.FavoritesProvider
import timber.log.Timber
import uk.co.prilano.horizon.R

class FavoritesDataSyncWorker(
    private val favoritesProvider: FavoritesProvider,
    applicationContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {
    override suspend fun doWork(): Result {
        Timber.tag("FavoritesDataSyncWorker")
        Timber.d("FavoritesDataSyncWorker syncing")

        // An Empty outcome counts as success, just like Success, so an empty result ends the work
        // without a retry.
        return when (favoritesProvider.syncFavorites()) {
            Outcome.Empty, is Outcome.Success -> Result.success()
            is Outcome.Failure -> if (runAttemptCount > 0) Result.retry() else Result.failure()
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

        // The id -5 is distinct from the -3 and -4 used by the other sync workers.
        return ForegroundInfo(-5, builder.build())
    }

    companion object
}
