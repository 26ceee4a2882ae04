package uk.co.prilano.horizon

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment

/** The More menu's other items: help. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MoreMenuTest : AppJobTest() {

    private fun openMore(): FragmentActivity = AppStart.launch().also { activity ->
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is MoreMenuFragment }
    }

    @Test
    fun helpOpensTheHelpCentreInACustomTab() {
        val activity = openMore()
        AppStart.tap(activity, "Visit the help centre")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://customer-help.example/"), intent.data)
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
    }
}
