/*
 * Handles the accept and reject buttons on a room request notification. It reads the answer,
 * request href, contact ID and notification ID from the intent. It sends the answer through
 * RoomApi.updateRoomSettings on the injected scope and then dismisses the notification. Any other
 * action is only logged.
 */
package uk.co.prilano.horizon.notifications.receivers

import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import app.room.mapper.RoomApi

import cytalin.RoomRequestReceiverBase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import app.utils.removeLeadingSlash

class NotificationRoomRequestReceiver : RoomRequestReceiverBase() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var roomProvider: RoomApi

    /**
     * Unlike the ongoing-call receiver, the intent here is non-null, so only its action and extras
     * are checked.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        Timber.tag("NotificationRoomRequestReceiver")
        Timber.d("Notification marked as read, processing...")

        when (intent.action) {
            "KEY_ACCEPT_ACTION", "KEY_REJECT_ACTION" -> {
                // Both actions share this branch. The answer comes from the KEY_REQUEST_ANSWER
                // extra rather than from which action fired, and a missing extra means false.
                val requestAnswer = intent.getBooleanExtra("KEY_REQUEST_ANSWER", false)
                val requestHref = intent.getStringExtra("KEY_REQUEST_HREF")
                val contactId = intent.getStringExtra("KEY_CONTACT_ID")
                // With no KEY_NOTIFICATION_ID extra this defaults to 0, and the cancel below then
                // targets notification 0.
                val notificationId = intent.getIntExtra("KEY_NOTIFICATION_ID", 0)

                // If either value is missing, nothing is sent and the notification is left
                // showing.
                if (requestHref == null || contactId == null) {
                    Timber.tag("NotificationRoomRequestReceiver")
                    Timber.w("Request was null, cannot respond")
                    return
                }

                // launch returns at once, so the notification is cancelled before
                // updateRoomSettings finishes, and it is not restored if that call fails.
                scope.launch {
                    roomProvider.updateRoomSettings(requestHref.removeLeadingSlash(), contactId, requestAnswer)
                }

                NotificationManagerCompat.from(context).cancel(notificationId)
            }
            else -> {
                Timber.tag("NotificationRoomRequestReceiver")
                Timber.w("Unknown action, cannot handle here")
            }
        }
    }

    companion object {
    }
}
