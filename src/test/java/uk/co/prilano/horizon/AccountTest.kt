/*
 * Drives the whole app under Robolectric against the stub server through AppStart. The tests cover
 * signing in and reaching the dial screen, the More menu's items, signing out and its deferred
 * server-side logout, token refresh while browsing, the voicemail count stored after sign-in, and
 * the out-of-date prompt shown on returning to the front. Shared server state in Store is read
 * only inside synchronized(Store). Changes to Auth.lifetime or Store.clientVersion are undone in
 * finally blocks so that later tests see the defaults again.
 */
package uk.co.prilano.horizon

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.urls.DataStoreCSLUrlStore
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import stubserver.Auth
import stubserver.Store
import uk.co.prilano.horizon.data.workers.LogOutWorker
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.login.presentation.LoginFragment
import uk.co.prilano.horizon.ui.screens.more.presentation.MoreMenuFragment
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment

/** The account's jobs after signing in: the More menu, signing out from it and the session's upkeep. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountTest : AppJobTest() {

    /**
     * Launches the activity, signs in with the stub account and returns only once the dial screen
     * is current.
     */
    private fun signedIn(): FragmentActivity = AppStart.launch().also { activity ->
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
    }

    /** Taps a tab of the bottom bar. */
    private fun openTab(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        AppStart.idle()
    }

    @Test
    fun moreMenuShowsTheItemsTheUserMaySee() {
        val activity = signedIn()
        openTab(activity, R.id.destination_more)
        AppStart.waitFor { AppStart.currentScreen(activity) is MoreMenuFragment }
        val list = activity.findViewById<RecyclerView>(R.id.list_menu_options)!!
        // Reads only the rows the RecyclerView has laid out as children, so the expected list
        // assumes every item fits on screen.
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.button_main)!!.text.toString() }
        // alice is an admin without super-user rights: favourites, then the fixed entries.
        assertEquals(listOf("My contacts", "Settings", "About", "Send logs", "Visit the help centre", "Sign out"), titles)
    }

    @Test
    fun signingOutFromTheMoreMenuClearsTheSessionAndShowsLogin() {
        // The device's WorkManager, built from the configuration the application provides; the test
        // driver stands in for the clock and the network that the sign-out work waits for.
        val app = RuntimeEnvironment.getApplication() as HorizonApp
        // Set up before the app signs in, so the WorkManager the app gets afterwards is this test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        val activity = signedIn()
        val credentials = AppStart.component.credentialsStore.get()
        val token = credentials.getBearerToken()!!
        openTab(activity, R.id.destination_more)
        AppStart.tap(activity, "Sign out")
        AppStart.waitFor { AppStart.currentScreen(activity) is LoginFragment && credentials.getBearerToken() == null }
        // Signing out puts the app's base server list back: on this machine that is the server.
        runBlocking { (AppStart.component.urlsStore.get() as DataStoreCSLUrlStore).setItems(listOf(AppStart.server.host)) }
        // The server ends the session only when the queued LogOutWorker runs.
        assertEquals(0, synchronized(Store) { Auth.verify(token).second })
        val work = WorkManager.getInstance(app).getWorkInfosByTag(LogOutWorker::class.java.name).get().single()
        // Marks the work's initial delay and constraints as met, so the driver lets it run now
        // instead of waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.apply { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        AppStart.waitFor { WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        // For the old token, the second value from Auth.verify moves from 0 to 10 only after the
        // worker succeeds. This ties the server-side change to the worker rather than to the tap.
        assertEquals(10, synchronized(Store) { Auth.verify(token).second })
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRoomsTabStillLoads() {
        // A three-second lifetime lets the token expire during the test. The finally block
        // restores one hour even if sign-in fails, so tokens issued later do not expire.
        Auth.lifetime = Duration.ofSeconds(3)
        val activity = try { signedIn() } finally { Auth.lifetime = Duration.ofHours(1) }
        val credentials = AppStart.component.credentialsStore.get()
        val first = credentials.getBearerToken()!!
        AppStart.waitFor { synchronized(Store) { Auth.verify(first).second == 11 } }
        openTab(activity, R.id.destination_room)
        // A changed bearer token shows that a refresh ran. The next line checks that the server
        // maps the new token to the same user.
        AppStart.waitFor { credentials.getBearerToken() != first }
        assertEquals("alice", synchronized(Store) { Auth.verify(credentials.getBearerToken()!!).first?.username })
        repeat(20) { AppStart.idle() }
        assertTrue(AppStart.currentScreen(activity) is RoomFragment)
    }

    @Test
    fun signingInSyncsTheUserAndStoresTheVoicemailCountTheServerGives() {
        val activity = AppStart.launch()
        val voicemails = AppStart.component.voicemailStore.get()
        assertEquals(0, runBlocking { voicemails.observeVoicemailCount().first() })
        // Counts the user's seeded unread voicemails, under the Store lock like every other Store
        // read here.
        val unread = synchronized(Store) { Store.users.values.single { it.username == "alice" }.voicemails.count { !it.read } }
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        AppStart.waitFor { runBlocking { voicemails.observeVoicemailCount().first() } == unread }
        // Guards against a seed with no unread voicemail, where the wait above would pass without
        // any sync.
        assertEquals(1, unread)
    }

    fun anAppOlderThanTheServerAllowsIsAskedToUpdateWhenItComesToTheFront() {
        // The device creates the manifest's startup provider, which tells the app whether it is in front.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val host = AppStart.launchController()
        val activity = host.get()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        val process = ProcessLifecycleOwner.get().lifecycle
        // ProcessLifecycleOwner reports the stop after a delay, which is why the next line waits
        // for the process state to drop below STARTED.
        host.pause().stop()
        AppStart.waitFor { !process.currentState.isAtLeast(Lifecycle.State.STARTED) }
        // Raised while the app is in the background, so the check made on returning to the front
        // sees the higher version.
        synchronized(Store) { Store.clientVersion = "1.0.2000" }
        try {
            host.restart().start().resume()
            AppStart.waitFor { outOfDate(activity) != null }
        } finally {
            synchronized(Store) { Store.clientVersion = "1.0.0" }
        }
        val dialog = outOfDate(activity)!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        // Besides the app's permission requests, the store listing is opened.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()
        assertEquals(listOf(Uri.parse("market://details?id=${activity.packageName}")), started.map { it.data })
    }

    /**
     * Matches on the shown message text, because other AlertDialogs may be showing at the same
     * time.
     */
    private fun outOfDate(activity: FragmentActivity): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .firstOrNull { it.isShowing && shadowOf(it).message?.toString() == activity.getString(R.string.app_out_of_date) }
}

/** The version check on coming to the front, in a process of its own: hosts left by earlier tests would take the prompt. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VersionCheckTest : AppJobTest() {
    @Test
    fun anAppOlderThanTheServerAllowsIsAskedToUpdateWhenItComesToTheFront() = AccountTest().anAppOlderThanTheServerAllowsIsAskedToUpdateWhenItComesToTheFront()
}
