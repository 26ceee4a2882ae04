/*
 * Renders each call-state update into the ongoing-call notification of its owning service. Only
 * the first current call is used; with no call, or one that has ended or failed, it stops the
 * service's ongoing call and returns. Otherwise it starts the header chronometer when the call
 * first connects, binds the hang-up, speaker and mic buttons to broadcasts carrying the call id,
 * and sets the mic and audio-device icons. It then re-posts the notification. All changes go
 * through the service's shared notificationLayout, so they persist from one update to the next.
 */
package notification

import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.audio.AudioDeviceType
import app.call2.CallState
import app.call2.ConnectionState
import intents.broadcastPendingIntent
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.notifications.receivers.NotificationOngoingCallReceiver
import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService

class OngoingCallStateCollector(private val service: NotificationOngoingCallService) : (CallState) -> Unit {

    override fun invoke(callState: CallState) {
        // Only the first entry in currentCalls drives the notification; any other calls are
        // ignored.
        val ongoingCall = callState.currentCalls.firstOrNull()

        if (ongoingCall != null) {

            // Ended or errored calls stop the notification before any layout work, so nothing is
            // re-posted for them.
            if (ongoingCall.connectionState == ConnectionState.ENDED ||
                ongoingCall.connectionState == ConnectionState.ERROR
            ) {
                NotificationOngoingCallService.stopOngoingCall(service)
                return
            }

            // foregroundStarted makes the timer start only once, at the first CONNECTED update.
            // Later updates leave the running chronometer alone instead of resetting it to zero.
            if (!service.foregroundStarted && ongoingCall.connectionState == ConnectionState.CONNECTED) {
                service.foregroundStarted = true
                service.notificationLayout.setViewVisibility(R.id.header_time, View.VISIBLE)
                // A base of elapsedRealtime() makes the chronometer count up from the moment of
                // connection.
                service.notificationLayout.setChronometer(R.id.header_time, SystemClock.elapsedRealtime(), null, true)
            }

            val callId = ongoingCall.callId
            val notificationId = service.notificationId

            // Each button's broadcast carries its action and the call id, so the receiver knows
            // which call to act on.
            val hungUpIntent = Intent(service.applicationContext, NotificationOngoingCallReceiver::class.java).apply {
                putExtra("ongoing_call.response.action", "ongoing_call.response.hang_up")
                putExtra("extra.ongoing_call_ID", callId)
            }
            // The request codes are notificationId plus 3, 1 and 2 for hang-up, speaker and mic,
            // so 100 gives 103, 101 and 102. Intents that differ only in extras would otherwise
            // resolve to one shared PendingIntent.
            service.notificationLayout.setOnClickPendingIntent(
                R.id.button_hang_up,
                broadcastPendingIntent(
                context = service.applicationContext,
                requestCode = notificationId + 3,
                intent = hungUpIntent
            )

            )

            val speakerIntent = Intent(service.applicationContext, NotificationOngoingCallReceiver::class.java).apply {
                putExtra("ongoing_call.response.action", "ongoing_call.response.speaker")
                putExtra("extra.ongoing_call_ID", callId)
            }
            service.notificationLayout.setOnClickPendingIntent(
                R.id.button_speaker,
                broadcastPendingIntent(
                    context = service.applicationContext,
                requestCode = notificationId + 1,
                intent = speakerIntent
            )
            )

            val micIntent = Intent(service.applicationContext, NotificationOngoingCallReceiver::class.java).apply {
                putExtra("ongoing_call.response.action", "ongoing_call.response.mic")
                putExtra("extra.ongoing_call_ID", callId)
            }
            service.notificationLayout.setOnClickPendingIntent(
                R.id.button_mic,
                broadcastPendingIntent(
                    context = service.applicationContext,
                requestCode = notificationId + 2,
                intent = micIntent
            )
            )

            // The mic button shows the mic-off icon while the call is muted.
            if (ongoingCall.isMuteEnabled) {
                service.notificationLayout.setImageViewResource(R.id.button_mic, R.drawable.notification_call_mic_off)
            } else {
                service.notificationLayout.setImageViewResource(R.id.button_mic, R.drawable.notification_call_mic_on)
            }

            // With no selected device the headset icon is shown, the same as for wired and USB
            // devices. Any other device type leaves the current icon unchanged.
            val device = callState.selectedAudioDevice?.type
            when (device) {
                null -> {
                    service.notificationLayout.setImageViewResource(R.id.button_speaker, R.drawable.notification_call_headset)
                }
                AudioDeviceType.EARPIECE -> {
                    service.notificationLayout.setImageViewResource(R.id.button_speaker, R.drawable.notification_call_earpiece)
                }
                AudioDeviceType.SPEAKER_PHONE -> {
                    service.notificationLayout.setImageViewResource(R.id.button_speaker, R.drawable.notification_call_speaker)
                }
                AudioDeviceType.BLUETOOTH_SPEAKER -> {
                    service.notificationLayout.setImageViewResource(R.id.button_speaker, R.drawable.notification_call_bluetooth)
                }
                AudioDeviceType.WIRED_SPEAKER, AudioDeviceType.USB_SPEAKER -> {
                    service.notificationLayout.setImageViewResource(R.id.button_speaker, R.drawable.notification_call_headset)
                }
                else -> {}
            }

            when (ongoingCall.connectionState) {
                ConnectionState.ENDED,
                ConnectionState.ERROR,
                -> {
                    NotificationOngoingCallService.stopOngoingCall(service)
                }
                else -> {}
            }

            // Posting under the same notificationId replaces the shown notification with one built
            // from the updated layout state.
            service.notificationManager.notify(service.notificationId, service.notificationBuilder.build())
        } else {
            // No current call at all also stops the notification.
            NotificationOngoingCallService.stopOngoingCall(service)
        }
    }
}
