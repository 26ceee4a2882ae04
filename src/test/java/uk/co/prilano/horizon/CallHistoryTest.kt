package uk.co.prilano.horizon

import android.Manifest
import android.app.NotificationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.callhistory.ui.CallHistoryState
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import stubserver.CallLog
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.callhistory.presentation.CallHistoryFragment
import uk.co.prilano.horizon.ui.screens.contactdetail.presentation.ContactDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailDetailsFragment
import uk.co.prilano.horizon.ui.screens.voicemail.presentation.VoicemailsFragment

/** The shown rows of the list [id]: each row's texts joined, and its content description. */
internal fun rows(activity: FragmentActivity, id: Int): List<Pair<String, String>> {
    val list = activity.findViewById<RecyclerView>(id) ?: return emptyList()
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    fun texts(v: View): List<String> = when {
        v is TextView -> listOfNotNull(v.text.toString().ifEmpty { null })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return (0 until list.childCount).map { list.getChildAt(it) }
        .map { texts(it).joinToString(" | ") to it.contentDescription?.toString().orEmpty() }
}

/** The numbers of the calls the app's database holds. */
private fun storedNumbers() = runBlocking(Dispatchers.IO) {
    AppStart.component.localCallService.get().saveSyncTime(LocalDateTime.now(ZoneOffset.UTC), 40).map { it.callLog.number }.toSet()
}

/** Clicks the shown row of the list [id] that holds the text [text]. */
internal fun tapRow(activity: FragmentActivity, id: Int, text: String) {
    val list = activity.findViewById<RecyclerView>(id)!!
    (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
        ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }.performClick()
    AppStart.idle()
}

/** The user's finger pulling [view] down from near its top, as a swipe to refresh. */
internal fun pullDown(view: View) {
    val x = view.width / 2f
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float, at: Long) =
        MotionEvent.obtain(start, start + at, action, x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
    send(MotionEvent.ACTION_DOWN, 10f, 0)
    (1..20).forEach { send(MotionEvent.ACTION_MOVE, 10f + it * 40f, it * 16L) }
    send(MotionEvent.ACTION_UP, 810f, 400)
    AppStart.idle()
}

/** Signs in, waits until [ready], and opens the call-history tab. */
internal fun signInAndOpenHistory(username: String, password: String, ready: () -> Boolean): FragmentActivity {
    val activity = AppStart.launch()
    AppStart.signIn(activity, username, password) { activity.findViewById<View>(R.id.destination_call_history) != null && ready() }
    activity.findViewById<View>(R.id.destination_call_history)!!.performClick()
    AppStart.waitFor { AppStart.currentScreen(activity) is CallHistoryFragment }
    return activity
}

/** The call-history tab and the voicemails behind it, after signing in. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallHistoryTest : AppJobTest() {

    @Test
    fun historyTabListsTheServersCallsWithDirectionAndStoresThem() {
        val activity = signInAndOpenHistory("alice", "alice-pass") { true }
        // Loading placeholders (no text) are not call rows.
        fun calls() = rows(activity, R.id.list_call_history).filter { it.first.isNotEmpty() }
        AppStart.waitFor { calls().size == 3 }
        val rows = calls()
        assertEquals(
            listOf("Dan Driver | 02 May 24, 08:14", "Carol Chen | 01 May 24, 11:30", "Bob Baker | 01 May 24, 09:00"),
            rows.map { it.first })
        assertEquals(
            listOf("Call missed with Dan Driver", "Call made with Carol Chen", "Call received with Bob Baker"),
            rows.map { it.second.substringAfter(". ").substringBefore(".") })
        // The paged sync engine wrote the server's page into the app's database.
        val store = AppStart.component.localCallService.get()
        val stored = runBlocking(Dispatchers.IO) { store.saveSyncTime(LocalDateTime.now(ZoneOffset.UTC), 40) }
        assertEquals(setOf("+441130009999", "1003", "1002"), stored.map { it.callLog.number }.toSet())
    }

    @Test
    fun filterTabsShowOnlyTheirCalls() {
        val activity = signInAndOpenHistory("alice", "alice-pass") { true }
        fun names() = rows(activity, R.id.list_call_history).map { it.first }.filter { it.isNotEmpty() }.map { it.substringBefore(" |") }
        AppStart.waitFor { names().size == 3 }
        // The tabs as the user taps them: All, Incoming, Outgoing, Missed.
        val tabs = activity.findViewById<ViewGroup>(R.id.tabs_call_history)!!.getChildAt(0) as ViewGroup
        fun select(position: Int, expected: List<String>) {
            tabs.getChildAt(position).performClick()
            AppStart.waitFor { names() == expected }
        }
        select(3, listOf("Dan Driver"))
        select(1, listOf("Bob Baker"))
        select(2, listOf("Carol Chen"))
        select(0, listOf("Dan Driver", "Carol Chen", "Bob Baker"))
    }

    /** alice's calls on the server; the server runs for the whole class, so a test that adds calls takes them out again. */
    private fun aliceCalls() = synchronized(Store) { Store.users.values.first { it.username == "alice" }.calls }

    private fun withoutAddedCalls(block: () -> Unit) {
        val seeded = synchronized(Store) { aliceCalls().toList() }
        try {
            block()
        } finally {
            synchronized(Store) { aliceCalls().retainAll(seeded) }
        }
    }

    /**
     * A device draws the screen on every frame, and the pull-to-refresh spinner hears that its
     * animation ended from those draws (its parent's), which is when the layout tells the app to
     * refresh. Robolectric draws nothing unless asked, so this test has it draw as a device does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pullingTheListDownFetchesTheNewestCalls() = withoutAddedCalls {
        ShadowView.setUseRealDrawTraversals(true)
        try {
            val activity = signInAndOpenHistory("alice", "alice-pass") { true }
            fun names() = rows(activity, R.id.list_call_history).map { it.first }.filter { it.isNotEmpty() }.map { it.substringBefore(" |") }
            AppStart.waitFor { names().size == 3 }
            // Let the loads that opening the tab starts finish before the server gains a call.
            repeat(50) { AppStart.idle(); Thread.sleep(20) }
            synchronized(Store) {
                aliceCalls() += CallLog(number = "1002", name = "Bob Baker", direction = "OUTGOING", answered = true, at = Instant.now().toString(), contactId = "u-bob")
            }
            val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)!!
            pullDown(swipe)
            AppStart.waitFor { names() == listOf("Bob Baker", "Dan Driver", "Carol Chen", "Bob Baker") && !swipe.isRefreshing }
        } finally {
            ShadowView.setUseRealDrawTraversals(false)
        }
    }

    @Test
    fun scrollingToTheEndOfTheListLoadsOlderCalls() = withoutAddedCalls {
        // More older calls than the pages the tab loads by itself when it opens.
        synchronized(Store) {
            (1..90).forEach {
                aliceCalls() += CallLog(number = "0770090%04d".format(it), name = "Caller $it", direction = "OUTGOING", answered = true,
                    at = Instant.parse("2024-04-30T12:00:00Z").minus(Duration.ofHours(it.toLong())).toString())
            }
        }
        val activity = signInAndOpenHistory("alice", "alice-pass") { true }
        val list = activity.findViewById<RecyclerView>(R.id.list_call_history)!!
        fun stored() = runBlocking(Dispatchers.IO) {
            AppStart.component.localCallService.get().saveSyncTime(LocalDateTime.now(ZoneOffset.UTC), 1000).size
        }
        // The tab has loaded its first pages once the stored calls stop growing.
        var loaded = -1
        AppStart.waitFor {
            val now = stored()
            (now >= 40 && now == loaded).also { loaded = now; repeat(25) { AppStart.idle(); Thread.sleep(20) } }
        }
        AppStart.waitFor { list.adapter!!.itemCount >= loaded }
        assertTrue("all $loaded calls were loaded before the list was scrolled", loaded < 93)
        // The user scrolls down to the end of the list: the next older page is fetched and shown.
        list.scrollBy(0, 1_000_000)
        AppStart.idle()
        AppStart.waitFor { stored() > loaded && list.adapter!!.itemCount > loaded + 1 }
    }

    @Test
    fun aRowOpensTheContactsDetailWhichCallsBack() {
        // The device's part: the user has allowed the microphone and the phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
        )
        val activity = signInAndOpenHistory("alice", "alice-pass") { true }
        AppStart.waitFor { rows(activity, R.id.list_call_history).any { it.first.startsWith("Bob Baker") } }
        tapRow(activity, R.id.list_call_history, "Bob Baker")
        AppStart.waitFor { AppStart.currentScreen(activity) is ContactDetailFragment }
        val detail = AppStart.currentScreen(activity)!!.requireView()
        assertEquals("Bob Baker", detail.findViewById<TextView>(R.id.text_name)!!.text.toString())
        AppStart.waitFor { detail.findViewById<View>(R.id.button_call)!!.isShown }
        detail.findViewById<View>(R.id.button_call)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        var call: OngoingCallFragment? = null
        AppStart.waitFor {
            call = host.childFragmentManager.fragments.filterIsInstance<OngoingCallFragment>().firstOrNull { it.view != null }
            call != null
        }
        assertEquals("Bob Baker", call!!.sharedViewModel.outgoingCallRequest()!!.display)
    }

    @Test
    fun theDailySyncScheduledAtSignInStoresTheServersCallLog() {
        // The device's WorkManager, built from the application's configuration; the test driver
        // stands in for the clock and the constraints the daily sync waits for.
        val app = RuntimeEnvironment.getApplication() as HorizonApp
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("callHistorySyncWorker").get().single()
        assertEquals(emptySet<String>(), storedNumbers())
        WorkManagerTestInitHelper.getTestDriver(app)!!.apply { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        AppStart.waitFor { storedNumbers() == setOf("+441130009999", "1003", "1002") }
    }
}

/** The voicemails behind the call-history tab, after signing in. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VoicemailTest : AppJobTest() {

    @Test
    fun voicemailIsListedPlayedMarkedListenedAndDeleted() {
        val id = AppStart.server.leaveVoicemail("alice", "1003", 21)
        val activity = signInAndOpenHistory("alice", "alice-pass") {
            // The history screen reads whether voicemail is on when it opens: wait for the user config that says so.
            AppStart.component.createDeviceInfoProvider().isVoicemailEnabled()
        }
        // The voicemail button opens the server's messages.
        AppStart.waitFor { activity.findViewById<View>(R.id.button_voicemail)?.isShown == true }
        activity.findViewById<View>(R.id.button_voicemail)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is VoicemailsFragment && rows(activity, R.id.voicemails).size == 4 }
        assertEquals(
            listOf("Carol Chen", "+441130009999", "Bob Baker"),
            rows(activity, R.id.voicemails).drop(1).map { it.first.substringBefore(" |") })
        // The newest message is opened, its recording fetched and saved, then played.
        val list = activity.findViewById<RecyclerView>(R.id.voicemails)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            ArrayList<View>().also { row.findViewsWithText(it, "Carol Chen", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }.performClick()
        AppStart.idle()
        AppStart.waitFor { AppStart.currentScreen(activity) is VoicemailDetailsFragment && activity.findViewById<View>(R.id.view_player)!!.isShown }
        assertEquals("00:21", activity.findViewById<TextView>(R.id.text_duration)!!.text.toString())
        activity.findViewById<View>(R.id.button_play)!!.performClick()
        AppStart.waitFor { serverVoicemails("alice").first { it.id == id }.read }
        activity.findViewById<View>(R.id.button_delete)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is VoicemailsFragment && rows(activity, R.id.voicemails).size == 3 }
        assertEquals(listOf("vm-1", "vm-2"), serverVoicemails("alice").map { it.id })
    }

    private fun serverVoicemails(username: String) =
        synchronized(Store) { Store.users.values.first { it.username == username }.voicemails.toList() }
}

/** A new voicemail told over the events socket, in a process of its own (see IncomingCallJob). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VoicemailCountTest : AppJobTest() {

    @Test
    fun aNewVoicemailRaisesTheBadgeAndNotifies() {
        val activity = signInAndOpenHistory("alice", "alice-pass") {
            AppStart.component.createDeviceInfoProvider().isVoicemailEnabled() &&
                AppStart.component.internetStateProvider.get().sockets.value.isConnected
        }
        AppStart.waitFor { activity.findViewById<View>(R.id.button_voicemail)?.isShown == true }
        AppStart.server.leaveVoicemail("alice", "1003")
        // The badge on the voicemail button counts the unheard messages.
        AppStart.waitFor { CallHistoryState.adapter?.number == 2 }
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val text = activity.getString(R.string.you_have_new_voicemails).format(2)
        AppStart.waitFor { notifications.allNotifications.any { shadowOf(it).contentText == text } }
        // Listening to the new message lowers the stored count and clears the notification.
        activity.findViewById<View>(R.id.button_voicemail)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is VoicemailsFragment && rows(activity, R.id.voicemails).size == 4 }
        tapRow(activity, R.id.voicemails, "Carol Chen")
        AppStart.waitFor { AppStart.currentScreen(activity) is VoicemailDetailsFragment && activity.findViewById<View>(R.id.view_player)!!.isShown }
        activity.findViewById<View>(R.id.button_play)!!.performClick()
        val count = AppStart.component.voicemailStore.get().observeVoicemailCount()
        AppStart.waitFor { runBlocking { count.first() } == 1 && notifications.allNotifications.none { shadowOf(it).contentText == text } }
    }
}
