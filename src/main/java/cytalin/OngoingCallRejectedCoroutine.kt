/*
 * Rejects the call by id, stops NotificationOngoingCallService when a context is given, then calls
 * cancelDelay on the receiver's scope.
 */
package cytalin

import android.content.Context
import android.content.Intent
import app.coroutines.cancelDelay
import uk.co.prilano.horizon.notifications.receivers.NotificationOngoingCallReceiver
import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService

fun NotificationOngoingCallReceiver.onCallRejected(callId: String, context: Context?) {
    callManager.rejectCall(callId)

    // A null context skips only the service stop; the rejection and cancelDelay still run.
    context?.run {
        stopService(Intent(this, NotificationOngoingCallService::class.java))
    }

    scope.cancelDelay(null)
}
