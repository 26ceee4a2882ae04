package app.notifications

/**
 * Shows the app's notifications: creates their channels and handles what the notification
 * dispatcher emits (NotificationReceiverImpl).
 */
interface NotificationReceiver {
    /** Creates the notification channels and starts handling notifications; runs once. */
    fun initialize()
}
