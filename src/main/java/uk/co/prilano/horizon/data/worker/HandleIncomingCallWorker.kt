/*
 * Handles one incoming call as a WorkManager coroutine worker, using the call identifiers passed
 * in its input data. It may first promote itself to a foreground service. It then refreshes the
 * auth token and looks up the caller's contact. With a valid token it hands the call to
 * CallManager, otherwise it reports the call as missed. The worker's result lives in a
 * CompletableDeferred that doWork suspends on: either the completion callback on the call
 * manager's returned handle completes it, or the failure and missed-call branches complete it
 * directly. A Firebase performance trace measures the handling from token refresh to completion.
 */
package uk.co.prilano.horizon.data.worker

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.call.manager.CallManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import favorites4.FavoritesProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import timber.log.Timber
import tokenauth.TokenAuthService
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import kotlin.random.Random

internal class HandleIncomingCallWorker constructor(
    private val callManager: CallManager,
    private val tokenAuthService: TokenAuthService,
    private val favoritesProvider: FavoritesProvider,
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * These are read once from inputData when the worker is constructed, using the companion keys;
     * any of them may be null if the enqueuer left the key out.
     */
    private val kamailioInstance = inputData.getString(KEY_KAMAILIO_INSTANCE)
    private val callId = inputData.getString(KEY_CALL_ID)
    private val callingNumber = inputData.getString(KEY_CALLING_NUMBER)
    private val displayName = inputData.getString(KEY_DISPLAY_NAME)

    override suspend fun doWork(): Result {
        // Promotion to the foreground is only tried on API 30 and above. Any throwable from it is
        // logged and swallowed, so the call is still handled, just without a foreground
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                setForeground(getForegroundInfo())
            } catch (t: Throwable) {
                Timber.tag(TAG).d("Unable to start as Foreground, start as Background")
            }
        }
        // callId, kamailioInstance and callingNumber are required and displayName is optional. If
        // any required value is missing, the worker fails without refreshing the token or
        // contacting the call manager.
        if (callId != null
            && kamailioInstance != null
            && callingNumber != null
        ) {
            return handleIncomingCall(
                callId = callId,
                kamailioInstance = kamailioInstance,
                callingNumber = callingNumber,
                displayName = displayName
            )
        }
        return Result.failure()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        @StringRes val id = R.string.notifications_syncing_id
        val channel = applicationContext.getString(id)
        val notification = NotificationCompat.Builder(applicationContext, channel)
            .setSmallIcon(R.drawable.ic_call)
            .setContentText(applicationContext.getString(R.string.incoming_call))
            .setContentTitle(applicationContext.getString(R.string.notifications_syncing_title))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setColor(ContextCompat.getColor(applicationContext, R.color.magenta3))
            .build()
        // The id is a random Int plus the call id's hash, or plus a second random Int when callId
        // is null; Int addition wraps on overflow. It is written to the companion field, which
        // every worker instance shares.
        notificationId = Random.nextInt() + (callId?.hashCode() ?: Random.nextInt())
        Timber.tag(TAG).d("notificationId = $notificationId")
        return ForegroundInfo(notificationId, notification)
    }

    private suspend fun handleIncomingCall(
        callId: String,
        kamailioInstance: String,
        callingNumber: String,
        displayName: String?
    ): Result {
        val startTime = System.currentTimeMillis()
        Timber.tag(TAG).d("Handling incoming call notification: $callId")
        val deferred = CompletableDeferred<Result>()

        // The doze and battery-optimisation flags are only used as trace attributes and in the log
        // line below.
        val pm = applicationContext.applicationContext
            .getSystemService(Context.POWER_SERVICE) as PowerManager
        val isDeviceIdleMode = pm.isDeviceIdleMode
        val isIgnoringBatteryOptimisations = pm.isIgnoringBatteryOptimizations(
            applicationContext.applicationContext.packageName
        )

        val trace = Firebase.performance.newTrace("IncomingCallHandling")
        trace.putAttribute("doze", isDeviceIdleMode.toString())
        trace.putAttribute(
            "ignoringBatteryOptimisations",
            isIgnoringBatteryOptimisations.toString()
        )
        // The trace starts before the token refresh, so its duration covers the refresh, the
        // contact lookup and the call handling.
        trace.start()

        // Verify token is valid
        val tokenValid = tokenAuthService.refreshTokenIfNecessary()

        // Show notification if token is invalid, don't attempt sip connection with invalid token
        Timber.tag(TAG).d(
            buildString {
                append("Token valid: ")
                append(tokenValid)
                append(", doze: ")
                append(isDeviceIdleMode)
                append(", isIgnoringBatteryOptimisations: ")
                append(isIgnoringBatteryOptimisations)
                append(", for incoming call: ")
                append(callId)
            }
        )

        // Look up the caller's contact for the notification
        val contact: Contact? = favoritesProvider.getContactByReference(callingNumber).first()
        Timber.tag(TAG).d("Queried contacts for incoming call: $callId")

        if (tokenValid) {
            // Hand the call over to the call manager
            val booted = callManager.onIncomingCall(
                callingNumber = callingNumber,
                displayName = displayName,
                contact = contact,
                kamailioInstance = kamailioInstance,
                callId = callId
            )
            // The worker fails if onIncomingCall returns null or if registering the completion
            // callback returns null. Otherwise the deferred is completed later by HandledCallback.
            if (booted == null
                || booted.invokeOnCompletion(HandledCallback(startTime, trace, deferred)) == null
            ) {
                deferred.complete(Result.failure())
            }
        } else {
            // With an invalid token no call setup is attempted. The call is recorded as missed,
            // and the worker still reports success.
            Timber.tag(TAG).e(IllegalStateException("Cannot proceed with call if token is invalid, show notification"))
            callManager.onCallMissed(callId, callingNumber, displayName, contact)
            deferred.complete(Result.success())
            trace.stop()
        }

        // Wait until the call has been handled
        return deferred.await()
    }

    /**
     * Serves as the completion handler for the call manager's result. It ignores the cause, so
     * even an exceptional completion logs the elapsed milliseconds, stops the trace and completes
     * the worker with success.
     */
    class HandledCallback(
        private val startTime: Long,
        private val trace: Trace,
        private val completer: CompletableDeferred<Result>
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            Timber.tag(TAG).d("IncomingCallNotification handled in ${System.currentTimeMillis() - startTime} ms")
            trace.stop()
            completer.complete(Result.success())
        }
    }

    companion object {

        private const val TAG = "HandleIncomingCallWorker"

        /**
         * These input-data keys must match the ones used when the work request is built, or doWork
         * will find the values null and fail.
         */
        internal const val KEY_KAMAILIO_INSTANCE = "key.kamailioInstance"
        internal const val KEY_CALL_ID = "key.callId"
        internal const val KEY_CALLING_NUMBER = "key.callingNumber"
        internal const val KEY_DISPLAY_NAME = "key.displayName"

        // This identifier id is used to ensure a worker has a unique notification to work with
        var notificationId: Int = -1
    }
}
