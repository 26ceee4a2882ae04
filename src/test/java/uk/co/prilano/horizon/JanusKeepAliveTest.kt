package uk.co.prilano.horizon

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/**
 * A call keeps its Janus session alive: every 40 s of the call the app sends the gateway a keep-alive.
 * The call engine times it on its own (IO) coroutines, so the test waits the 40 s out; a class of its own.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class JanusKeepAliveTest : AppJobTest() {

    @Test
    fun anAnsweredCallSendsJanusAKeepAliveEvery40Seconds() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        AppStart.allowSelfManagedCalls()
        "441130009999".forEach { AppStart.press(activity, it.toString()) }
        val placed = System.currentTimeMillis()
        activity.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        val call = AppStart.server.calls().single()
        AppStart.server.answer(call.id)
        val calls = AppStart.component.callManager.get().state
        AppStart.waitFor { AppStart.server.calls().single().answered && calls.value.currentCalls.isNotEmpty() }
        // The first keep-alive goes out 40 s after the call was placed, not before.
        while (AppStart.server.keepalives("bob") == 0) {
            check(System.currentTimeMillis() - placed < 70_000) { "no keep-alive within 70 s" }
            AppStart.idle()
            Thread.sleep(100)
        }
        assertTrue(System.currentTimeMillis() - placed >= 40_000)
        assertEquals(1, AppStart.server.keepalives("bob"))
        AppStart.server.hangUp(call.id)
        AppStart.waitFor { calls.value.currentCalls.isEmpty() }
    }
}
