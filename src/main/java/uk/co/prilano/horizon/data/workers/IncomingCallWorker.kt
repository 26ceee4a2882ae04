/*
 * Builds a CallIncoming event from the worker's input data at construction, then, in doWork, tries
 * to become a foreground worker with an incoming-call notification and suspends until CallManager
 * reports that this call has ended. The notification carries answer and decline PendingIntents: as
 * standard actions on API 31 and later, or through a custom RemoteViews layout on older versions.
 * It also gets either a tap intent or a full-screen intent, depending on isLifecycleStarted(). The
 * event field is shared by getForegroundInfo and listenToCallState. The notification id is kept in
 * the companion object, so every instance of this worker shares it.
 */
package uk.co.prilano.horizon.data.workers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.call.manager.CallManager
import app.call.manager2.waitForIncomingCallToEnd
import intents.broadcastPendingIntent
import app.utils.isLifecycleStarted
import app.utils.stringHashCode
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.receiver.NotificationIncomingCallReceiver
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import uk.co.prilano.horizon.ui.screens.calllockscreen.incoming.presentation.IncomingCallNotificationActivity
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.presentation.LockOngoingCallActivity

/**
 * This worker keeps the incoming call notification in the foreground and ends the worker when the
 * incoming call is no longer detected.
 */
class IncomingCallWorker @AssistedInject constructor(
    private val callManager: CallManager,
    json: Json,
    @Assisted applicationContext: Context,
    @Assisted workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters) {

    /**
     * Set only when both the call id and the display name are present; any later read of an unset
     * value throws, and doWork turns that into Result.failure().
     */
    private lateinit var event: CallIncoming

    init {
        // Call id and display name are required, while the contact and the diverted-from number
        // are optional and may stay null.
        val callId = inputData.getString("key.id")
        @Suppress("TooGenericExceptionCaught")
        val contact: Contact? = inputData.getString("key.contact")?.let { serializedContact ->
            try {
                // A malformed contact string is logged and becomes a null contact instead of
                // stopping the worker; only SerializationException is caught here.
                json.decodeFromString<Contact>(serializedContact)
            } catch (e: SerializationException) {
                // Timber.tag sets a one-time tag that applies only to the next log call, so it is
                // repeated before each log in this file.
                Timber.tag("IncomingCallWorker")
                Timber.e("Unable to decode contact $e")
                null
            }
        }
        val callDisplayName = inputData.getString("key.display_name")
        val divertedFrom = inputData.getString("key.diverted-from")

        // If either required value is missing, nothing is assigned and only an error is logged.
        if (callId != null && callDisplayName != null) {
            event = CallIncoming(
                contact,
                callId,
                callDisplayName,
                divertedFrom,
            )
        } else {
            Timber.tag("IncomingCallWorker")
            Timber.e("Attempted to create incoming call with call ID: $callId and display name: $callDisplayName")
        }
    }

    override suspend fun doWork(): Result {
        // Foreground promotion is attempted only on API 30 (R) and later; if it throws, the error
        // is logged and the wait for the call to end still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            runCatching {
                setForeground(getForegroundInfo())
            }.onFailure {
                Timber.tag("IncomingCallWorker")
                Timber.e(it)
            }
        }
        // Any exception from the wait, including the one thrown when event was never set, is
        // logged and reported as Result.failure().
        return runCatching {
            listenToCallState()
        }.getOrElse {
            Timber.tag("IncomingCallWorker")
            Timber.e(it)
            Result.failure()
        }
    }

    /**
     * Provides [ForegroundInfo] to [WorkManager] indicating that this class should show a
     * notification in the foreground when doesn't have the foreground, eg the app is backgrounded.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Reading the lateinit event here throws if the constructor could not build it; doWork's
        // runCatching catches that.
        val model = event

        val titleString = applicationContext.getString(R.string.call_incoming)
        val nameString = model.name
        val notification = androidx.core.app.NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.notifications_calls_id),
        )
            .apply {
                setSmallIcon(R.drawable.ic_call)
                setContentText(nameString)
                setContentTitle(titleString)
                setCategory(NotificationCompat.CATEGORY_CALL)
                setPriority(NotificationCompat.PRIORITY_MAX)
                // The notification is cancelled automatically 15 000 ms (15 seconds) after it is
                // posted.
                setTimeoutAfter(15000L)
                setColor(ContextCompat.getColor(applicationContext, R.color.magenta3))

                // On API 29 and below the notification is hidden on the secure lock screen; on API
                // 30 and later it is shown in full.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    setVisibility(NotificationCompat.VISIBILITY_SECRET)
                } else {
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                }

                // API 31 and later use the standard action buttons with coloured labels, and the
                // accent colour set above is replaced with colorPrimary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                    // Each PendingIntent target uses its own offset from notificationId: +1 for
                    // answer, +2 for decline and +3 for the incoming-call screen.
                    addAction(
                        NotificationCompat.Action(
                            R.drawable.ic_call_color_on_primary,
                            createColoredText(R.string.answer, R.color.green),
                            createAnswerIntent(
                                applicationContext,
                                model,
                                notificationId + 1,
                            ),
                        ),
                    )
                    addAction(
                        NotificationCompat.Action(
                            R.drawable.ic_call_end_small,
                            createColoredText(R.string.decline, R.color.red2),
                            createDeclineIntent(
                                applicationContext,
                                model,
                                notificationId + 2,
                            ),
                        ),
                    )
                } else {
                    // The same custom view is used for the collapsed, expanded and heads-up layouts
                    val views = RemoteViews(
                        applicationContext.packageName,
                        R.layout.view_incoming_call_notification,
                    ).apply {
                        setTextViewText(R.id.header_name, nameString)

                        setOnClickPendingIntent(
                            R.id.button_hang_up,
                            createDeclineIntent(applicationContext, model, notificationId + 2),
                        )

                        setOnClickPendingIntent(
                            R.id.button_answer,
                            createAnswerIntent(applicationContext, model, notificationId + 1),
                        )
                    }
                    setCustomContentView(views)
                    setCustomBigContentView(views)
                    setCustomHeadsUpContentView(views)
                }

                // isLifecycleStarted() is evaluated twice, so exactly one of the tap intent (with
                // the alert silenced) or the full-screen intent is set on each build.
                if (isLifecycleStarted()) {
                    setContentIntent(
                        createIncomingCallIntent(
                            applicationContext,
                            model,
                            notificationId + 3,
                        ),
                    )
                    setSilent(true)
                }
                if (!isLifecycleStarted()) {
                    // The true argument marks the full-screen intent as high priority.
                    setFullScreenIntent(
                        createIncomingCallIntent(
                            applicationContext,
                            model,
                            notificationId + 3,
                        ),
                        true,
                    )
                }
            }
            .build()
        // The id is derived from the call id through stringHashCode and stored in the companion,
        // where every worker instance reads and overwrites it.
        notificationId = model.id.stringHashCode
        Timber.tag("IncomingCallWorker")
        Timber.i("notificationId = $notificationId")
        return ForegroundInfo(notificationId, notification)
    }

    /**
     * Tapping answer opens LockOngoingCallActivity, with the event under the "extra.incoming" key.
     */
    private fun createAnswerIntent(context: Context, model: CallIncoming, reqCode: Int): PendingIntent {
        return Intent(context, LockOngoingCallActivity::class.java).run {
            putExtra("extra.incoming", model)
            PendingIntent.getActivity(
                context,
                reqCode,
                this,
                pendingIntentFlags,
            )
        }
    }

    /**
     * Decline is delivered as a broadcast to NotificationIncomingCallReceiver, carrying the
     * decline response value and the event under "extra.incoming_call"; the intent action is the
     * localized decline string.
     */
    private fun createDeclineIntent(context: Context, model: CallIncoming, reqCode: Int): PendingIntent {
        return Intent(context, NotificationIncomingCallReceiver::class.java).run {
            putExtra(
                "call.response.action",
                "call.response.decline",
            )
            putExtra("extra.incoming_call", model)
            action = context.getString(R.string.decline)

            broadcastPendingIntent(context, reqCode, this)
        }
    }

    /**
     * The same intent serves both as the tap intent and as the full-screen intent, opening
     * IncomingCallNotificationActivity with the event.
     */
    private fun createIncomingCallIntent(context: Context, model: CallIncoming, reqCode: Int): PendingIntent {
        return Intent(context, IncomingCallNotificationActivity::class.java).run {
            putExtra("extra.incoming", model)
            PendingIntent.getActivity(
                context,
                reqCode,
                this,
                pendingIntentFlags,
            )
        }
    }

    /**
     * A foreground colour span covers the whole label, from index 0 to its length, with flags 0.
     */
    private fun createColoredText(@StringRes res: Int, @ColorRes color: Int): Spannable = SpannableString(applicationContext.getText(res)).apply {
        setSpan(
            ForegroundColorSpan(applicationContext.getColor(color)),
            0,
            this.length,
            0,
        )
    }

    /**
     * Suspends in waitForIncomingCallToEnd for this call's id, passing in a logging callback, and
     * returns success once that call returns.
     */
    private suspend fun listenToCallState(): Result {
        callManager.waitForIncomingCallToEnd(event.id) {
            Timber.tag("IncomingCallWorker")
            Timber.i("Incoming call not detected for 1 second, finishing...")
        }
        return Result.success()
    }

    companion object {
        /**
         * Starts at -1 and is replaced in getForegroundInfo on each build.
         */
        private var notificationId = -1

        /**
         * On API 31 and later a PendingIntent must declare whether it is mutable, so
         * FLAG_IMMUTABLE is added; older versions use FLAG_ONE_SHOT, so each PendingIntent can be
         * sent only once.
         */
        private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
