package uk.co.prilano.horizon

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.about.presentation.AboutFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment

/** The More menu's other items: about, help and send logs. */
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

    @Test
    fun sendLogsSharesTheZippedLogsThroughTheFileProvider() {
        val activity = openMore()
        AppStart.tap(activity, "Send logs")
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "ErrorReportFragment" }
        AppStart.tap(activity, "Share logs")
        // Earlier screens may have asked for permissions: the share is the chooser among the started ones.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val zip = IntentCompat.getParcelableExtra(send, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("uk.co.prilano.horizon.provider", zip.authority)
        assertTrue(zip.path!!.endsWith(".zip"))
    }

    private fun shows(activity: FragmentActivity, text: String) = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.any { it.isShown }

    @Test
    fun aboutShowsTheAppVersionAndTheOpenSourceLicences() {
        val activity = openMore()
        AppStart.tap(activity, "About")
        AppStart.waitFor { AppStart.currentScreen(activity) is AboutFragment }
        AppStart.waitFor { shows(activity, "Version:") }
        AppStart.tap(activity, "Open-source licences")
        // Listed from the bundled asset open_source_licenses.json.
        AppStart.waitFor { shows(activity, "Kotlin Standard Library") }
    }
}
