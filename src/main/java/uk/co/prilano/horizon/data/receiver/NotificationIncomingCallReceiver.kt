/*
 * Rejects the call named in a notification broadcast. After the base receiver's onReceive, the
 * call is read from the intent and rejected through the call manager only when the response action
 * is decline.
 */
package uk.co.prilano.horizon.data.receiver

import android.content.Context
import android.content.Intent
import app.call.manager.CallManager
import app.receiver.BaseIncomingCallReceiver
import javax.inject.Inject
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

/**
 * The Decline action of the incoming-call notification (IncomingCallWorker): rejects the call.
 */
class NotificationIncomingCallReceiver : BaseIncomingCallReceiver() {
    @Inject
    lateinit var callManager: CallManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // With no call extra, there is nothing to reject.
        val callIncoming: CallIncoming = intent.getParcelableExtra("extra.incoming_call") ?: return
        if (intent.getStringExtra("call.response.action") == "call.response.decline") {
            callManager.rejectCall(callIncoming.callId)
        }
    }
}
