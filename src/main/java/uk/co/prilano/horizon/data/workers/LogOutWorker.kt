/*
 * Reads an auth token from the input data, prefixes it with "Bearer " and asks AuthApi to log out.
 * The logout outcome is then mapped to a WorkManager result. Only Outcome.Empty counts as success;
 * any other outcome is retried once and then fails, so logout is called at most twice.
 */
package uk.co.prilano.horizon.data.workers

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.auth.AuthApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.data.result.Outcome
import timber.log.Timber
import uk.co.prilano.horizon.R

/**
 * This worker performs a log out from the remote resource when initiated and creates a notification
 * while it runs in the foreground.
 */
@HiltWorker
class LogOutWorker @AssistedInject constructor(
    private val authProvider: AuthApi,
    @Assisted applicationContext: Context,
    @Assisted workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {

    /**
     * Assigned in init only when "key.token" is present.
     */
    private lateinit var token: String

    init {
        inputData.getString("key.token")?.also {
            token = "Bearer $it"
        }
    }

    override suspend fun doWork(): Result {
        Timber.tag("LogOutWorker")
        Timber.i("LogOutWorker calling remote logout")

        // If the stored value is just the prefix, the worker fails without calling logout.
        if (token == "Bearer ") {
            return Result.failure()
        }

        // runAttemptCount is 0 on the first run, so the first non-Empty outcome returns retry and
        // the next one returns failure.
        return when (authProvider.logout(token)) {
            is Outcome.Success, is Outcome.Failure ->
                if (runAttemptCount > 0) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            Outcome.Empty -> {
                Result.success()
            }
        }
    }

    /**
     * Uses the fixed notification id -2 with minimal priority on the syncing channel, showing the
     * logging-out text.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(-2, NotificationCompat.Builder(applicationContext,
            applicationContext.getString(R.string.notifications_syncing_id)).apply {
            setSmallIcon(R.drawable.ic_user)
            setContentText(applicationContext.getString(R.string.logging_out_horizon))
            setContentTitle(applicationContext.getString(R.string.logging_out))
            setCategory(NotificationCompat.CATEGORY_EVENT)
            setPriority(NotificationCompat.PRIORITY_MIN)
            setColor(ContextCompat.getColor(applicationContext, R.color.magenta3))
        }.build())
    }

    companion object
}
