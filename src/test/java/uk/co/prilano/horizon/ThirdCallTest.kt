package uk.co.prilano.horizon

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

/** Up to three calls: a third call answered while on two joins the call screen on a compact card of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [IncomingCallJob.DeviceTelecom::class])
class ThirdCallTest : AppJobTest() {

    @Test
    fun aThirdCallAnsweredJoinsTheCallScreen() {
        val activity = SecondCallTest.bobOnAnAnsweredCall()
        val calls = AppStart.component.callManager.get().state

        // Two more calls ring in turn; bob answers each in the header.
        listOf("+441130000999" to "Carl Caller", "+441130000888" to "Dora Dialler").forEachIndexed { index, (number, name) ->
            val ringing = SecondCallTest.answerInTheHeader(activity, number, name)
            AppStart.waitFor { AppStart.server.calls().single { it.id == ringing }.answered && calls.value.currentCalls.size == index + 2 }
        }

        // The call screen shows the three: the first in focus, the two answered after it on compact cards.
        val screen = CallAudioTest.shown<OngoingCallFragment>(activity).requireView()
        val second = screen.findViewById<View>(R.id.view_call_two_min)!!
        val third = screen.findViewById<View>(R.id.view_call_three_min)!!
        try {
            AppStart.waitFor { second.isShown && third.isShown }
        } catch (e: IllegalStateException) {
            val ids = listOf(R.id.view_call_one, R.id.view_call_one_min, R.id.view_call_two, R.id.view_call_two_min, R.id.view_call_three, R.id.view_call_three_min)
            throw AssertionError("views: " + ids.map { id -> screen.findViewById<View>(id)!!.let { "${it.resources.getResourceEntryName(id)}=${it.visibility}/${it.isShown}/${it.findViewById<TextView>(R.id.text_name)?.text}" } } +
                "; app calls: " + calls.value.currentCalls.map { "${it.display} ${it.connectionState} hold=${it.isOnHold}" }, e)
        }
        assertEquals(
            listOf("Carl Caller", "Dora Dialler"),
            listOf(second, third).map { it.findViewById<TextView>(R.id.text_name)!!.text.toString() }
        )
    }
}
