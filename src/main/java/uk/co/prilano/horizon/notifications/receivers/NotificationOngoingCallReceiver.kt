/*
 * Turns button presses on the ongoing-call notification into CallManager calls, using the button
 * name and call ID carried in the intent extras. The mic button flips mute, the speaker button
 * switches to the next audio device, and hang-up ends the call in a coroutine. Both injected
 * fields are lateinit, so they must be set before onReceive runs.
 */
package uk.co.prilano.horizon.notifications.receivers

import android.content.Context
import android.content.Intent

import cytalin.OngoingCallReceiverBase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.call.manager.CallManager

class NotificationOngoingCallReceiver : OngoingCallReceiverBase() {
    private val job = Job()
    private lateinit var scope: CoroutineScope

    @Inject
    lateinit var dispatcher: CoroutineDispatcher

    @Inject
    lateinit var callManager: CallManager

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        // super.onReceive has already run at this point, so the base class sees every intent,
        // including ones with no extras.
        if (intent == null || intent.extras == null) return

        // This scope is only used by the hang-up branch, which runs endCall inside launch.
        scope = CoroutineScope(
            dispatcher + job
        )

        val buttonPressed = intent.getStringExtra("ongoing_call.response.action")
        val callId = intent.getStringExtra("extra.ongoing_call_ID")

        // Both extras are required; an unrecognised button string matches no branch and does
        // nothing.
        if (buttonPressed != null && callId != null) when (buttonPressed) {
            "ongoing_call.response.mic" -> {
                // Mute state is read from the first entry of currentCalls. An empty list counts as
                // unmuted, so the press requests mute.
                val isMuted = callManager.state.value.currentCalls.firstOrNull()?.isMuteEnabled
                    ?: false
                callManager.setMuted(callId, !isMuted)
            }

            "ongoing_call.response.speaker" -> callManager.selectAudioDevice(callManager.state.value.nextAudioDevice()?: return)
            "ongoing_call.response.hang_up" -> scope.launch { callManager.endCall(callId) }
        }
    }
}
