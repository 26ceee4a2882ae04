package uk.co.prilano.horizon

import app.call2.CallConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * A call outlives a failed Janus connection: on the server error the app connects again (to the
 * other server it was given), claims its session and restarts ICE, sending the gateway a re-INVITE
 * whose offer carries new ICE credentials; the call stays up on both sides. A class of its own (its
 * own call).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class IceRestartTest : AppJobTest() {

    @Test
    fun aFailedJanusConnectionRestartsIceOnTheCall() {
        CallAudioTest.callAnswered("441130009999")
        val calls = AppStart.component.callManager.get().state
        val before = ufrag(AppStart.server.calls().single().fromSdp)

        AppStart.server.janusDown("bob")
        AppStart.waitFor { ufrag(AppStart.server.calls().single().fromSdp).let { it != null && it != before } }

        // The new credentials are the call's own connection's, and the call is still up.
        val offered = ufrag(AppStart.server.calls().single().fromSdp)
        val call = calls.value.currentCalls.single()
        assertNotEquals(before, offered)
        assertEquals(offered, ufrag(call.connectionInstance.peerConnection.localDescription.description))
        assertTrue(AppStart.server.calls().single().answered)
        assertNotEquals(CallConnectionState.HANG_UP, call.connectionState)
    }

    private fun ufrag(sdp: String?) = sdp?.let { Regex("a=ice-ufrag:(\\S+)").find(it)?.groupValues?.get(1) }
}
