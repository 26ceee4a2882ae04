/*
 * Robolectric tests that sign into the app, open the More tab and drive its items by tapping their
 * text, then check what follows: the intent started, the screen shown or the menu items listed.
 * openMore and openMoreAsSuperUser are the shared ways in; the super-user path sets a Remote
 * Config default before opening More, so the menu also lists toggles and debug. The menu's
 * contents are read from MenuListHolder.noticeLoader, and visible text is found with
 * findViewsWithText. Every screen change is awaited through AppStart.waitFor, since the app moves
 * between screens asynchronously.
 */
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
import uk.co.prilano.horizon.ui.screens.reportissue.presentation.ReportIssueFragment
import uk.co.prilano.horizon.ui.screens.toggles.presentation.TogglesFragment
import app.indicator.MoreMenuType
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.RuntimeEnvironment
import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment
import app.views.MenuListHolder
import android.widget.ImageButton
import com.google.android.material.appbar.MaterialToolbar

/** The More menu's other items: about, help, send logs and feature toggles; report an issue from the login screen. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MoreMenuTest : AppJobTest() {

    /**
     * Sign-in counts as done once the dial pad is the current screen; only then is the More tab
     * clicked, and the activity is returned after MoreMenuFragment is current.
     */
    private fun openMore(): FragmentActivity = AppStart.launch().also { activity ->
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is MoreMenuFragment }
    }

    @Test
    fun helpOpensTheHelpCentreInACustomTab() {
        val activity = openMore()
        AppStart.tap(activity, "Visit the help centre")
        // nextStartedActivity takes the oldest recorded start; the help link is expected to be it,
        // a view intent whose Custom Tabs session extra makes it a custom tab rather than a plain
        // browser.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://customer-help.example/"), intent.data)
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun sendLogsSharesTheZippedLogsThroughTheFileProvider() {
        val activity = openMore()
        AppStart.tap(activity, "Send logs")
        // The error report screen is matched by its simple class name rather than by type.
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "ErrorReportFragment" }
        AppStart.tap(activity, "Share logs")
        // Earlier screens may have asked for permissions: the share is the chooser among the started ones.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val zip = IntentCompat.getParcelableExtra(send, Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream is a content URI under the app's FileProvider authority, and the .zip suffix
        // shows the logs were packed before sharing.
        assertEquals("uk.co.prilano.horizon.provider", zip.authority)
        assertTrue(zip.path!!.endsWith(".zip"))
    }

    /**
     * True when any view whose text contains text is currently shown; findViewsWithText matches
     * substrings, ignoring case, so a label such as "Version:" also matches a longer line that
     * holds it.
     */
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

    /**
     * Types of the items the loader holds; while noticeLoader is null this is an empty list, so a
     * check inside waitFor simply retries.
     */
    private fun menu() = MenuListHolder.noticeLoader?.items.orEmpty().map { it.type }

    /** Signs alice in as a super user and opens the More tab, which then lists debug and toggles. */
    private fun openMoreAsSuperUser(): FragmentActivity {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        // Remote Config names the super users: here the test sets the list to alice's id.
        AppStart.component.configProvider.get().getRemoteConfig()
            .setDefaultsAsync(mapOf<String, Any>("toggle_superusers" to "u-alice"))
        activity.findViewById<View>(R.id.destination_more)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is MoreMenuFragment }
        // Both items are awaited because the menu can first be built without them, before the
        // super-user list takes effect.
        AppStart.waitFor { MoreMenuType.TOGGLES in menu() && MoreMenuType.DEBUG in menu() }
        return activity
    }

    @Test
    fun aSuperUserOverridesAnExperimentThatTheMenuReads() {
        val activity = openMoreAsSuperUser()
        // The swap experiment is off: an admin is offered their contacts, not rooms.
        assertTrue(MoreMenuType.FAVORITES in menu() && MoreMenuType.ROOMS !in menu())

        AppStart.tap(activity, "Feature toggles")
        AppStart.waitFor { AppStart.currentScreen(activity) is TogglesFragment }
        AppStart.waitFor { shows(activity, "ab_a_swap_my_contacts_button") }
        AppStart.tap(activity, "ab_a_swap_my_contacts_button")
        // The first ImageButton among the toolbar's children is taken as its navigation button,
        // which leaves the toggles screen for the More menu.
        val toolbar = AppStart.currentScreen(activity)!!.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is MoreMenuFragment }
        // Once the experiment is overridden, the menu offers rooms in place of favourites.
        AppStart.waitFor { MoreMenuType.ROOMS in menu() }
        assertTrue(MoreMenuType.FAVORITES !in menu())
    }

    @Test
    fun reportAnIssueFromTheLoginScreenLeadsToSendLogs() {
        val activity = AppStart.launch()
        // No sign-in here: report an issue is reached straight from the login screen.
        AppStart.tap(activity, activity.getString(R.string.login_report_issue))
        AppStart.waitFor { AppStart.currentScreen(activity) is ReportIssueFragment }
        AppStart.waitFor { shows(activity, "Visit the help centre") }
        AppStart.tap(activity, "Send logs")
        AppStart.waitFor { AppStart.currentScreen(activity)?.javaClass?.simpleName == "ErrorReportFragment" }
    }

    @Test
    fun aSuperUsersDebugScreenClearsTheDataAndSignsOut() {
        // Signing out queues the log-out work: the device's WorkManager, with the test driver.
        val app = RuntimeEnvironment.getApplication() as HorizonApp
        // The test WorkManager is set up with the app's own configuration before launch, so the
        // log-out work queued on sign-out can run.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        val activity = openMoreAsSuperUser()
        val credentials = AppStart.component.credentialsStore.get()
        // A bearer token exists after sign-in; clearing the data must remove it, which is awaited
        // together with the login screen.
        assertTrue(credentials.getBearerToken() != null)
        AppStart.tap(activity, "Debug")
        AppStart.waitFor { AppStart.currentScreen(activity) is DebugFragment }
        AppStart.tap(activity, "Clear data and log out")
        AppStart.waitFor { AppStart.currentScreen(activity) is LoginFragment && credentials.getBearerToken() == null }
    }
}
