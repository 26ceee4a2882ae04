/*
 * Handles the mark-as-read action from a group notification. It reads the group ID and the
 * notification ID from the intent, marks all of that group's messages read through GroupProvider
 * on the injected coroutine scope, and dismisses the notification. Intents with any other action
 * are logged and ignored once the base class has handled them.
 */
package uk.co.prilano.horizon.notifications.receivers

import cytalin.GroupReadReceiverBase
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.AndroidEntryPoint
import app.group.GroupProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class NotificationGroupReadReceiver : GroupReadReceiverBase() {

    @Inject
    lateinit var groupProvider: GroupProvider

    @Inject
    lateinit var scope: CoroutineScope

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        super.onReceive(context, intent)
        Timber.tag(TAG).d("Notification marked as read, processing...")

        when (intent.action) {
            KEY_READ_ACTION -> {
                val groupID = intent.getStringExtra(KEY_GROUP_ID)
                // A missing extra gives 0, so in that case the cancel below targets notification
                // ID 0.
                val notificationId = intent.getIntExtra(KEY_NOTIFICATION_ID, 0)

                // The update runs asynchronously on the injected scope. The notification is
                // cancelled whether or not a group ID was found.
                if (groupID != null) scope.launch {
                    groupProvider.setAllMessagesAsReadForGroup(groupID) }
                else Timber.tag(TAG).w("Unable to extract message ID from notification to set as read")

                NotificationManagerCompat.from(context).cancel(notificationId)
            }
        }
    }

    companion object {
        private const val TAG = "NotificationGroupReadReceiver"
        const val KEY_READ_ACTION = "KEY_READ_ACTION"
        const val KEY_GROUP_ID = "KEY_GROUP_ID"
        const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
    }
}
