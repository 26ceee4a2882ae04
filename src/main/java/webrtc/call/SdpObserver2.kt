/*
 * Bridges the library's callback-based session description observer to a suspended coroutine,
 * resuming it with true on success and false on failure.
 */
package webrtc.call

import app.callforward.SdpObserverLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SessionDescription
import timber.log.Timber

class SdpObserver2(val connectionInstance: ConnectionInstance, val continuation: Continuation<Boolean>): SdpObserverLogger(){

    override fun onCreateSuccess(description: SessionDescription?) {
        // The created description is applied with a plain logging observer, so the caller resumes
        // with true once creation succeeds, without waiting for the local set to finish.
        connectionInstance.peerConnection.setLocalDescription(SdpObserverLogger(), description)

        Timber.tag("WebRTCCallClient").d("SDPObserver onCreateSuccess")

        continuation.resume(true)
    }

    override fun onCreateFailure(s: String?) {
        super.onCreateFailure(s)

        continuation.resume(false)
    }

    override fun onSetSuccess() {
        super.onSetSuccess()

        continuation.resume(true)
    }

    override fun onSetFailure(s: String?) {
        super.onSetFailure(s)

        continuation.resume(false)
    }
}
