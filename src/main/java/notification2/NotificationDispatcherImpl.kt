/*
 * Decides which notifications reach the UI. setAppLocation records the current screen and cancels
 * notifications that the screen makes redundant, and each show method checks that location, plus
 * sender or duplicate rules, before emitting onto notificationFlow. The location lives in a
 * NotificationGate, which is also queried through markShownIfNew and isNotOwner. Emission and
 * repository work run on the injected scope, so show methods return before collectors see
 * anything.
 */
package notification2

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.auth.AuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import app.data.result.Outcome
import app.room.mapper.RoomApi
import app.voicemail.remote.VoicemailApi

class NotificationDispatcherImpl(
    private val roomRepository: RoomApi,
    private val userRepository: VoicemailApi,
    private val sessionManager: AuthApi,
    private val context: Context,
    private val scope: CoroutineScope,
) : NotificationDispatcher {
    /**
     * Its value is assigned only in setAppLocation here, and every location-based check reads it.
     */
    private val appLocationTracker = NotificationGate()

    /**
     * Default MutableSharedFlow settings (no replay, no buffer) mean a notification emitted while
     * nothing collects is dropped.
     */
    private val notificationChannel = MutableSharedFlow<Notification2>()
    /**
     * Ids are added and never removed here, so a call id stays deduplicated for this object's
     * lifetime.
     */
    private val missedCallIds = ArrayList<String>()

    override val notificationFlow = notificationChannel.asSharedFlow()

    override fun getAppLocation(): AppLocation? = appLocationTracker.value

    override fun setAppLocation(location: AppLocation) {
        when (location) {
            is AppLocation.ChatDetail ->
                cancelNotification(location.contactId)
            is AppLocation.GroupDetail ->
                cancelNotification(location.groupId)
            is AppLocation.GroupInfo -> { /* Do nothing */ }
            is AppLocation.Home -> { /* Do nothing */ }
            AppLocation.Settings2 -> { /* Do nothing */ }
            AppLocation.Calls -> { /* Do nothing */ }
            AppLocation.Contacts -> { /* Do nothing */ }
            AppLocation.Dialer -> { /* Do nothing */ }
            AppLocation.MissedCalls -> {
                cancelNotification(MissedCallNotificationID)
                // Entering MissedCalls also starts a syncMessages call on the voicemail API
                // without waiting for it.
                scope.launch { userRepository.syncMessages() }
            }
            AppLocation.Voicemail -> { /* Do nothing */ }
            is AppLocation.RoomDetail -> {
                if (location.isOwnRoom) {
                    // The tag fetch is asynchronous, so the location below is stored before these
                    // cancellations run.
                    scope.launch {
                        when (val e = roomRepository.fetchRoomTags()) {
                            is Outcome.Success -> {
                                e.body.forEach { id ->
                                    cancelNotification(id)
                                }
                            }
                            // On Empty or Failure nothing is cancelled; the problem is only
                            // logged.
                            Outcome.Empty, is Outcome.Failure -> {
                                Timber.tag("NotificationDispatcher").e(
                                    "Unable to obtain IDs for room requests in DB",
                                )
                            }
                        }
                    }
                }
            }
            is AppLocation.RoomDetailLocked -> {
                // Cancels two keys built from the owner id, for example owner "u7" gives "u71" and
                // "u72".
                cancelNotification("${location.ownerId}1")
                cancelNotification("${location.ownerId}2")
            }
            AppLocation.Calling -> { /* Do nothing */ }
            AppLocation.Idle -> { /* Do nothing */ }
            AppLocation.Unknown -> { /* Do nothing */ }
        }
        // Stored last, so show methods see the new screen only after the synchronous cancellations
        // above.
        appLocationTracker.value = location
    }

    override fun showNotificationIfNew(notification: Notification2.CallNotification) {
        // Check-then-add: the first notification for call "c1" is dispatched, and a repeat of "c1"
        // returns here, as does an id already recorded by either missed-call method.
        if (notification.callIncoming.id in missedCallIds) return
        missedCallIds.add(notification.callIncoming.id)
        dispatchNotification(notification)
    }

    override fun showOngoingCallNotification(display: String) {
        logNotification("Showing ongoing call notification")
        dispatchNotification(Notification2.OngoingCallNotification(display))
    }

    override fun showMissedCallNotification(notification: Notification2.MissedCallNotification) {
        val location: AppLocation? = appLocationTracker.value
        // On the missed calls screen the id is not recorded, so a later showNotificationIfNew for
        // that call still dispatches.
        if (location is AppLocation.MissedCalls) {
            logNotification("Not showing missed call notification due to app location")
            return
        }
        logNotification("Showing missed call notification based on app location")
        missedCallIds.add(notification.callIncoming.id)
        dispatchNotification(notification)
    }

    override fun showMissedCallNotificationAlways(notification: Notification2.MissedCallNotification) {
        // Skips the location check but still records the id, so showNotificationIfNew ignores this
        // call afterwards.
        missedCallIds.add(notification.callIncoming.id)
        dispatchNotification(notification)
    }

    override fun showChatNotification(notification: Notification2.ChatMessageNotification) {
        // Messages from the signed-in user are dropped; with no current user the sender id is
        // compared against null.
        if (notification.message.senderId == sessionManager.getCurrentUser()?.userDetails?.id) return
        // markShownIfNew runs before the location check for every message from someone else, and a
        // true result alone suppresses it.
        val gateResult = appLocationTracker.markShownIfNew(notification.message.id)
        val location: AppLocation? = appLocationTracker.value
        // Home hides all chats; ChatDetail("a") hides only contact "a", so a message for contact
        // "b" still dispatches.
        if (gateResult ||
            (
                location != null &&
                    (location == AppLocation.Home || (location is AppLocation.ChatDetail && location.contactId == notification.contact.id))
            )
        ) {
            logNotification("Not showing chat notification due to app location")
            return
        }
        logNotification("Showing chat notification based on app location")
        dispatchNotification(notification)
    }

    override fun showVoicemailNotification(notification: Notification2.NewVoicemailNotifications) {
        logNotification("Showing new voicemail notification")
        dispatchNotification(notification)
    }

    override fun showGroupChatNotification(notification: Notification2.GroupMessageNotification) {
        // Same gate-then-location rule as chat, matched on group id, with no own-sender check.
        val gateResult = appLocationTracker.markShownIfNew(notification.message.id)
        val location: AppLocation? = appLocationTracker.value
        if (gateResult ||
            (
                location != null &&
                    (location == AppLocation.Home || (location is AppLocation.GroupDetail && location.groupId == notification.group.id))
            )
        ) {
            logNotification("Not showing group chat notification due to app location")
            return
        }
        logNotification("Showing group chat notification based on app location")
        dispatchNotification(notification)
    }

    override fun showRoomRequestNotification(notification: Notification2.RoomAccessRequestNotification) {
        val location: AppLocation? = appLocationTracker.value
        // Only the user's own room hides access requests; another room or RoomDetailLocked does
        // not.
        if (location is AppLocation.RoomDetail && location.isOwnRoom) {
            logNotification("Not showing room request notification due to app location")
            return
        }
        logNotification("Showing room request notification based on app location")
        dispatchNotification(notification)
    }

    override fun showRoomRequestAcceptedNotification(notification: Notification2.RoomAccessRequestAcceptedNotification) {
        // Notifications whose owner is the user themself are dropped silently, without logging.
        if (notification.owner.isSelf) return
        if (appLocationTracker.isNotOwner(notification.owner.id)) {
            logNotification("Showing room request accepted notification based on app location")
            dispatchNotification(notification)
        } else {
            logNotification("Not showing room request accepted notification due to app location")
        }
    }

    override fun showRoomRequestDeniedNotification(notification: Notification2.RoomAccessRequestDeniedNotification) {
        if (notification.owner.isSelf) return
        if (appLocationTracker.isNotOwner(notification.owner.id)) {
            logNotification("Showing room request denied notification based on app location")
            dispatchNotification(notification)
        } else {
            logNotification("Not showing room request denied notification due to app location")
        }
    }

    fun cancelNotification(id: String) {
        NotificationManagerCompat.from(context).cancel(notificationIdFor(id))
    }

    override fun clearVoicemailNotification() {
        cancelNotification(VoicemailNotificationID)
    }

    override fun clearAllNotifications() {
        // Clears posted notifications but leaves missedCallIds and the gate untouched, so
        // deduplication continues.
        NotificationManagerCompat.from(context).cancelAll()
    }

    // Notification ids are derived from the string id's hash code
    override fun notificationIdFor(id: String) = id.hashCode()

    private fun dispatchNotification(notification: Notification2) {
        // Launching keeps callers from suspending on emit.
        scope.launch { notificationChannel.emit(notification) }
    }

    private fun logNotification(message: String) {
        Timber.tag("NotificationDispatcher").d(message)
    }

    companion object {
        /**
         * Fixed keys hashed through notificationIdFor like any contact or group id.
         */
        private const val MissedCallNotificationID = "MissedCallNotificationID"
        private const val VoicemailNotificationID = "VoicemailNotificationID"
    }
}
