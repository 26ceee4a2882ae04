package uk.co.prilano.horizon

import call.audio.CallAudioStats
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/**
 * A connected call's quality is read from its connection's stats every 3 s: the received audio's
 * loss and jitter (none here, as no media crosses the WebRTC stand-in) become the call's audio
 * stats, which the call screen's bad-quality header and the on-call header read. A class of its
 * own (its own call).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallQualityTest : AppJobTest() {

    @Test
    fun aConnectedCallsAudioStatsComeFromItsConnection() {
        CallAudioTest.callAnswered("441130009999")
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { calls.value.currentCalls.single().audioStats == CallAudioStats(0.0, 0) }
    }
}
