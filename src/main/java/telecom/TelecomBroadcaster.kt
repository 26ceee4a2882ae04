/*
 * Implements the call bridge for telecom by turning most call commands into broadcasts limited to
 * this app's own package. Each broadcast carries the call id under "key.call-id" and a
 * TelecomActions action. Starting incoming and outgoing calls does not broadcast; it calls
 * PhoneAccountManager synchronously and returns its boolean. The class holds no mutable state, so
 * calls may come in any order.
 */
package telecom

import android.content.Context
import android.content.Intent
import app.callaudio.CallAudioDevice
import timber.log.Timber

internal class TelecomBroadcaster(
        private val context: Context,
        private val callController: PhoneAccountManager
) : TelecomCallBridge {

    /**
     * Sends both the old and the new call id, so a receiver can re-key a call; either id may be
     * null and is then stored as a null extra.
     */
    override fun dispatchAction(callId: String?, updatedCallId: String?) {
        val intent = Intent()
        intent.action = TelecomActions.UPDATE_ID
        intent.putExtra("key.call-id", callId)
        intent.putExtra("key.call-updated-id", updatedCallId)
        // setPackage keeps delivery to receivers inside this app's package.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    /**
     * The result comes only from callController.startIncomingCall; no broadcast is sent here.
     */
    override fun isCallAllowed(callId: String, displayName: String): Boolean {
        // Timber.tag applies to the next log call on this thread only, so it must come right
        // before Timber.d.
        Timber.tag("TelecomService")
        Timber.d("startIncomingCall")
        return callController.startIncomingCall(callId, displayName)
    }

    override fun setAudioRoute(callId: String, audioDevice: CallAudioDevice) {
        val intent = Intent()
        intent.action = TelecomActions.SWITCH_AUDIO_DEVICE
        intent.putExtra("key.call-id", callId)
        // The device object travels as an extra, which Intent accepts only through its Parcelable
        // or Serializable overloads.
        intent.putExtra("key.audio-device", audioDevice)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    override fun startOutgoingCall(phoneNumber: String, callId: String, displayName: String): Boolean {
        Timber.tag("TelecomService")
        Timber.d("startOutgoingCall")
        return callController.startOutgoingCall(phoneNumber, callId, displayName)
    }

    /**
     * Shared by all single-id commands below; a null action yields an intent with no action set.
     */
    fun sendCallAction(action: String?, callId: String?) {
        val intent = Intent()
        intent.action = action
        intent.putExtra("key.call-id", callId)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    override fun answerCall(callId: String) {
        sendCallAction(TelecomActions.LOCAL_ANSWER, callId)
    }

    override fun holdCall(callId: String) {
        sendCallAction(TelecomActions.CALL_ON_HOLD, callId)
    }

    override fun unholdCall(callId: String) {
        sendCallAction(TelecomActions.CALL_UNHOLD, callId)
    }

    override fun rejectCall(callId: String) {
        sendCallAction(TelecomActions.LOCAL_REJECT, callId)
    }

    override fun hangupCall(callId: String) {
        sendCallAction(TelecomActions.REMOTE_HANGUP, callId)
    }

    override fun muteCall(callId: String) {
        sendCallAction(TelecomActions.CALL_MUTE, callId)
    }

    override fun unmuteCall(callId: String) {
        sendCallAction(TelecomActions.CALL_UNMUTE, callId)
    }

    /**
     * disconnectCall sends LOCAL_HANGUP, while hangupCall sends REMOTE_HANGUP, so each reaches a
     * different receiver action.
     */
    override fun disconnectCall(callId: String) {
        sendCallAction(TelecomActions.LOCAL_HANGUP, callId)
    }

    override fun markAnsweredElsewhere(callId: String) {
        sendCallAction(TelecomActions.REMOTE_ANSWER_ELSEWHERE, callId)
    }

    override fun notifyRinging(callId: String) {
        sendCallAction(TelecomActions.REMOTE_ANSWER, callId)
    }

    companion object
}
