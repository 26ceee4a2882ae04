/*
 * Signs the second user in, presses dial-pad keys found by their content description, and checks
 * that the dialled number builds up digit by digit and that remove deletes the last digit.
 */
package uk.co.prilano.horizon

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/** The dial pad tab after signing in: typing digits and deleting them. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DialPadTest : AppJobTest() {

    @Test
    fun digitsTypeTheNumberAndRemoveDeletesTheLast() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        fun press(label: String) {
            val found = ArrayList<View>()
            // Unlike the contacts test's helper, this does not wait. single() fails if no key, or
            // more than one, has the label.
            activity.window.decorView.findViewsWithText(found, "Dial pad number $label", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            found.single().performClick()
            // Idling after each press lets the number view update before the next press or check.
            AppStart.idle()
        }
        listOf("1", "2", "3").forEach(::press)
        val number = activity.findViewById<TextView>(R.id.text_dialed_number)!!
        assertEquals("123", number.text.toString())
        activity.findViewById<View>(R.id.button_remove)!!.performClick()
        // Idle lets the removal reach the number view.
        AppStart.idle()
        assertEquals("12", number.text.toString())
    }
}
