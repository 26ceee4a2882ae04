package uk.co.prilano.horizon

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.roomdetail.RoomDetailViewModel
import app.roomdetail.RoomStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowTelecomManager
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment
import uk.co.prilano.horizon.ui.screens.rooms.bulk.presentation.CyviRixRequestsFragment
import uk.co.prilano.horizon.ui.screens.rooms.detail.presentation.RoomDetailFragment
import uk.co.prilano.horizon.ui.screens.rooms.lock.presentation.RoomLockFragment
import uk.co.prilano.horizon.ui.screens.rooms.options.presentation.RoomOptionsFragment

/** Signs Alice in and opens the rooms tab; waits for her recent rooms. */
private fun openRoomsTab(): FragmentActivity {
    val activity = AppStart.launch()
    AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
    activity.findViewById<View>(R.id.destination_room)!!.performClick()
    AppStart.waitFor { AppStart.currentScreen(activity) is RoomFragment }
    // The recent rooms reach the tab's state once GET rooms is stored.
    val rooms = (AppStart.currentScreen(activity) as RoomFragment).viewModel
    AppStart.waitFor { rooms.state.value.recent.isNotEmpty() }
    return activity
}

/** The rooms tab after signing in: recent rooms from the server, searching for a room, a room and its call and chat. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomsTest : AppJobTest() {

    /** The names shown in the rows of the list [listId]. */
    private fun names(activity: FragmentActivity, listId: Int): List<String> {
        val list = activity.findViewById<ViewGroup>(listId)!!
        if (!list.isShown) return emptyList()
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
    }

    @Test
    fun roomsTabListsRecentRoomsAndSearchFindsOne() {
        val activity = openRoomsTab()
        // The tab opens on the search prompt; cancelling the search shows the recent rooms.
        AppStart.tap(activity, "Cancel")
        AppStart.waitFor { names(activity, R.id.list_recent_rooms).isNotEmpty() }
        assertEquals(listOf("Carol Chen", "Bob Baker"), names(activity, R.id.list_recent_rooms))

        val search = activity.findViewById<TextView>(R.id.edit_text)!!
        // Two letters search nothing: the prompt asks for a third.
        search.text = "ev"
        AppStart.waitFor { shown(activity, "Type at least three letters of a name") }
        assertEquals(emptyList<String>(), names(activity, R.id.list_search_results))
        // Nobody matches: the no-results state.
        search.text = "qzx"
        AppStart.waitFor { shown(activity, "No rooms found") }
        assertEquals(emptyList<String>(), names(activity, R.id.list_search_results))
        search.text = "eva"
        AppStart.waitFor { names(activity, R.id.list_search_results).isNotEmpty() }
        assertEquals(listOf("Erin Evans"), names(activity, R.id.list_search_results))
        // Erin's room joins the recent rooms while the results show: the results stay.
        val alice = synchronized(Store) { Store.users.values.first { it.username == "alice" } }
        synchronized(Store) { alice.recentRooms["u-erin"] = Store.now() to "ROOM" }
        runBlocking(Dispatchers.IO) { AppStart.component.createRoomService().refreshRecentRooms() }
        synchronized(Store) { alice.recentRooms.remove("u-erin") }
        val rooms = (AppStart.currentScreen(activity) as RoomFragment).viewModel
        AppStart.waitFor { rooms.state.value.recent.size == 3 }
        assertEquals(listOf("Erin Evans"), names(activity, R.id.list_search_results))
        // A found room opens on a tap (one already among the recent rooms, which the other tests read).
        search.text = "car"
        AppStart.waitFor { names(activity, R.id.list_search_results) == listOf("Carol Chen") }
        activity.findViewById<ViewGroup>(R.id.list_search_results)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Carol Chen" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
    }

    /** Whether a view showing [text] is on screen. */
    private fun shown(activity: FragmentActivity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /** Opens the room of [owner] from the recent rooms; waits until it is joined. */
    private fun openRoom(activity: FragmentActivity, owner: String): RoomDetailViewModel {
        AppStart.tap(activity, "Cancel")
        AppStart.waitFor { owner in names(activity, R.id.list_recent_rooms) }
        activity.findViewById<ViewGroup>(R.id.list_recent_rooms)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == owner }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
        val room = (AppStart.currentScreen(activity) as RoomDetailFragment).viewModel
        AppStart.waitFor { room.state.value.room != null }
        return room
    }

    /** The texts of the messages shown in the room's chat, top to bottom. */
    private fun messages(activity: FragmentActivity): List<String> {
        val list = activity.findViewById<ViewGroup>(R.id.list_chat_detail) ?: return emptyList()
        return list.children.mapNotNull {
            (it.findViewById<TextView>(R.id.text_message_sent) ?: it.findViewById(R.id.text_message_received))?.text?.toString()
        }.toList()
    }

    @Test
    fun roomOpensFromTheTabAndJoinsItsCall() {
        // The device's part: the user has allowed the microphone and the phone, Telecom lets the calls through.
        AppStart.allowSelfManagedCalls()
        val activity = openRoomsTab()
        openRoom(activity, "Carol Chen")
        assertEquals("Carol's room", activity.findViewById<TextView>(R.id.text_room_name)!!.text.toString())
        // The server has Alice among the room's participants.
        assertTrue("u-alice" in synchronized(Store) { Store.rooms["u-carol"]!!.participants })

        AppStart.tap(activity, "Join call")
        // The conference join reaches the server, and the call engine dials the room's bridge.
        AppStart.waitFor { synchronized(Store) { Store.users["u-alice"]!!.recentRooms["u-carol"]?.second } == "CONFERENCE" }
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is OngoingCallFragment && it.view != null } }
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        assertEquals("sip:71003@horizon.test", AppStart.server.calls().single().to)
    }

    @Test
    fun roomChatShowsItsHistoryAndSends() {
        val activity = openRoomsTab()
        openRoom(activity, "Bob Baker")
        AppStart.waitFor { messages(activity).isNotEmpty() }
        assertEquals(listOf("Welcome to my room."), messages(activity))

        activity.findViewById<TextView>(R.id.edit_message)!!.text = "Hello room"
        AppStart.idle()
        activity.findViewById<View>(R.id.button_send)!!.performClick()
        AppStart.waitFor { synchronized(Store) { Store.messages.any { it.group == "r-u-bob" && it.from == "u-alice" && it.text == "Hello room" } } }
    }

    @Test
    fun roomIsLeftOnBack() {
        val activity = openRoomsTab()
        openRoom(activity, "Bob Baker")
        assertTrue("u-alice" in synchronized(Store) { Store.rooms["u-bob"]!!.participants })

        // With no call going on, back leaves the room on the server and returns to the tab.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.waitFor { "u-alice" !in synchronized(Store) { Store.rooms["u-bob"]!!.participants } }
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomFragment }
    }
}

/**
 * One's own room's options sheet: the guest link, and the lock. In a class of its own: the rooms
 * tab tests that follow these in one process no longer join a room.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomOptionsTest : AppJobTest() {

    /** Opens one's own room from the tab's top card, then its options sheet; returns the sheet's view. */
    private fun openOwnRoomOptions(activity: FragmentActivity): View {
        AppStart.tap(activity, "Cancel")
        activity.findViewById<View>(R.id.card_top)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
        val room = (AppStart.currentScreen(activity) as RoomDetailFragment).viewModel
        AppStart.waitFor { room.state.value.room != null }
        activity.findViewById<View>(R.id.button_options)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is RoomOptionsFragment && it.view != null } }
        return host.childFragmentManager.fragments.first { it is RoomOptionsFragment }.requireView()
    }

    private fun guestLink() = synchronized(Store) { "https://${stubserver.Auth.cslServer}/guest/${Store.rooms["u-alice"]!!.guestToken}" }

    @Test
    fun ownRoomOptionsShowRegenerateAndShareTheGuestLink() {
        val activity = openRoomsTab()
        val sheet = openOwnRoomOptions(activity)
        val link = sheet.requireViewById<TextView>(R.id.text_guest_link_body)
        AppStart.waitFor { link.text.toString() == guestLink() }
        assertEquals("7" + synchronized(Store) { Store.users["u-alice"]!!.extension }, sheet.requireViewById<TextView>(R.id.text_dial_in_body).text.toString())

        // A new link replaces the old one on the server and on the sheet.
        val old = guestLink()
        sheet.requireViewById<View>(R.id.button_generate).performClick()
        AppStart.waitFor { guestLink() != old && link.text.toString() == guestLink() }

        // Sharing hands the link to another app.
        sheet.requireViewById<View>(R.id.button_share_link).performClick()
        var shared: Intent? = null
        AppStart.waitFor { shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; shared != null }
        assertEquals(Intent.ACTION_SEND, shared!!.action)
        assertTrue(shared!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(guestLink()))
    }

    @Test
    fun ownRoomLocksFromItsOptions() {
        val activity = openRoomsTab()
        val sheet = openOwnRoomOptions(activity)
        val lock = sheet.requireViewById<TextView>(R.id.button_lock)
        assertEquals("Lock room", lock.text.toString())
        lock.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is RoomLockFragment } }
        AppStart.waitFor { synchronized(Store) { Store.rooms["u-alice"]!!.locked } }
        // The lock is stored with the room: the options now offer to unlock it.
        AppStart.waitFor { lock.text.toString() == "Unlock room" }
    }
}

/**
 * A request to join one's room arrives on the events socket and raises a notification whose Accept
 * answers it. In a class of its own: the events socket's state must reach a fresh app.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomAccessRequestTest : AppJobTest() {

    @Test
    fun accessRequestNotificationAcceptsTheRequest() {
        val activity = AppStart.launch()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }
        AppStart.server.requestRoomAccess("bob", "alice")

        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        var accept: Notification.Action? = null
        AppStart.waitFor {
            accept = notifications.allNotifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title == "Accept" }
            accept != null
        }
        accept!!.actionIntent.send()
        AppStart.waitFor { synchronized(Store) { "u-bob" in Store.rooms["u-alice"]!!.allowed && Store.accessRequests.isEmpty() } }
    }
}

/**
 * A contact's locked room asks for access from its screen; the owner's answer arrives on the events
 * socket and lets the user in. In a class of its own: it needs the events socket.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomRequestAccessTest : AppJobTest() {

    @Test
    fun lockedRoomRequestsAccessAndJoinsOnceAccepted() {
        synchronized(Store) { Store.rooms["u-bob"]!!.locked = true }
        val activity = AppStart.launch()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }
        activity.findViewById<View>(R.id.destination_room)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomFragment }
        val rooms = (AppStart.currentScreen(activity) as RoomFragment).viewModel
        AppStart.waitFor { rooms.state.value.recent.isNotEmpty() }
        AppStart.tap(activity, "Cancel")
        AppStart.waitFor { activity.findViewById<ViewGroup>(R.id.list_recent_rooms)?.children?.any { it.findViewById<TextView>(R.id.text_name)?.text == "Bob Baker" } == true }
        activity.findViewById<ViewGroup>(R.id.list_recent_rooms)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Bob Baker" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
        val room = (AppStart.currentScreen(activity) as RoomDetailFragment).viewModel
        // The server turns Alice away: the room is locked to her, and the screen offers to ask Bob.
        AppStart.waitFor { room.state.value.roomState == RoomStatus.ROOM_LOCKED && activity.findViewById<View>(R.id.button_request_access)!!.isShown }

        AppStart.tap(activity, "Request access")
        // The request is kept for Bob, who is told over the events socket.
        var request: String? = null
        AppStart.waitFor {
            request = synchronized(Store) { Store.accessRequests.values.firstOrNull { it.requester.id == "u-alice" && it.room.owner.id == "u-bob" }?.id }
            request != null && room.state.value.roomState == RoomStatus.ROOM_REQUESTING_ACCESS
        }
        assertTrue(AppStart.server.pushes("bob").any { it["type"] == "ROOM_ACCESS_REQUEST" })

        // Bob lets her in: the room joins and shows its name.
        assertTrue(AppStart.server.answerRoomAccess("bob", request!!, true))
        AppStart.waitFor { room.state.value.room != null }
        assertEquals("Bob's room", activity.findViewById<TextView>(R.id.text_room_name)!!.text.toString())
        assertTrue("u-alice" in synchronized(Store) { Store.rooms["u-bob"]!!.participants })
    }
}

/**
 * Signs Alice in with the events socket up; Bob and Carol ask to join her room, which she opens
 * from the rooms tab's top card. Waits until both requests show in it, each in its own row.
 */
private fun openOwnRoomAskedByBobAndCarol(): FragmentActivity {
    val activity = AppStart.launch()
    val sockets = AppStart.component.internetStateProvider.get().sockets
    AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }
    AppStart.server.requestRoomAccess("bob", "alice")
    AppStart.server.requestRoomAccess("carol", "alice")

    activity.findViewById<View>(R.id.destination_room)!!.performClick()
    AppStart.waitFor { AppStart.currentScreen(activity) is RoomFragment }
    val rooms = (AppStart.currentScreen(activity) as RoomFragment).viewModel
    AppStart.waitFor { rooms.state.value.recent.isNotEmpty() }
    AppStart.tap(activity, "Cancel")
    activity.findViewById<View>(R.id.card_top)!!.performClick()
    AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
    val requests = activity.findViewById<TextView>(R.id.button_room_requests)!!
    AppStart.waitFor { requests.isShown && requests.text.toString() == "2 people are asking to join your room" }
    AppStart.waitFor { requestRows(activity).keys == setOf("Bob Baker", "Carol Chen") }
    return activity
}

/** The rows of the requests listed in one's own room, by the name each shows. */
private fun requestRows(activity: FragmentActivity): Map<String, View> =
    activity.findViewById<ViewGroup>(R.id.list_room_requests)!!.children
        .mapNotNull { row -> row.findViewById<TextView>(R.id.text_name)?.text?.toString()?.let { it to row } }.toMap()

/**
 * People asking to join one's room show in it, one row each, and are all answered at once from the
 * bulk requests sheet. In a class of its own: the requests arrive on the events socket.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomBulkRequestsTest : AppJobTest() {

    @Test
    fun ownRoomAcceptsAllItsRequestsAtOnce() {
        val activity = openOwnRoomAskedByBobAndCarol()
        val requests = activity.findViewById<TextView>(R.id.button_room_requests)!!
        requests.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is CyviRixRequestsFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.first { it is CyviRixRequestsFragment }.requireView()
        assertEquals("2 people are asking to join your room", sheet.requireViewById<TextView>(R.id.text_body).text.toString())
        sheet.requireViewById<View>(R.id.container_accept).performClick()
        // Both are let in on the server, and the sheet closes.
        AppStart.waitFor { synchronized(Store) { Store.rooms["u-alice"]!!.allowed == setOf("u-bob", "u-carol") && Store.accessRequests.isEmpty() } }
        AppStart.waitFor { host.childFragmentManager.fragments.none { it is CyviRixRequestsFragment } }
    }
}

/**
 * One request's row in one's own room answers that request alone: its accept lets the person in,
 * its reject turns the other away. In a class of its own: the requests arrive on the events socket.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomRequestRowTest : AppJobTest() {

    @Test
    fun ownRoomAnswersOneRequestFromItsRow() {
        val activity = openOwnRoomAskedByBobAndCarol()
        requestRows(activity)["Bob Baker"]!!.requireViewById<View>(R.id.button_accept).performClick()
        // Bob alone is let in on the server; his row goes and Carol's stays.
        AppStart.waitFor { synchronized(Store) { Store.accessRequests.values.none { it.requester.id == "u-bob" } } }
        assertEquals(setOf("u-bob"), synchronized(Store) { Store.rooms["u-alice"]!!.allowed.toSet() })
        AppStart.waitFor { requestRows(activity).keys == setOf("Carol Chen") }

        requestRows(activity)["Carol Chen"]!!.requireViewById<View>(R.id.button_reject).performClick()
        // Carol's request is answered with a no: she is told so and not let in.
        AppStart.waitFor { synchronized(Store) { Store.accessRequests.isEmpty() } }
        assertEquals(setOf("u-bob"), synchronized(Store) { Store.rooms["u-alice"]!!.allowed.toSet() })
        assertTrue(AppStart.server.pushes("carol").any { it["type"] == "ROOM_ACCESS_REQUEST_REJECTED" })
    }
}

/**
 * A request to join one's room that has expired is cleared from the app's database by the check the
 * app runs two minutes after a soft-phone user's start-up sync (a user without chat, whose room data
 * the app clears). The request lives one second here; the two minutes pass on the main looper's
 * clock, where the start-up checks run. In a class of its own: the request arrives on the events socket.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomRequestExpiryTest : AppJobTest() {

    private fun storedRequests() = runBlocking(Dispatchers.IO) {
        AppStart.component.horizonDb.get().roomAccessRequestDao().getAllRequests().map { it.contactId }
    }

    @Test
    fun expiredRequestIsClearedTwoMinutesAfterStart() {
        synchronized(Store) { Store.users["u-alice"]!!.chat = false }
        val activity = AppStart.launch()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment && sockets.value.isConnected }
        AppStart.server.requestRoomAccess("bob", "alice", Duration.ofSeconds(1))
        AppStart.waitFor { storedRequests() == listOf("u-bob") }

        // Expired, but kept until the two minutes are up.
        Thread.sleep(1_100)
        AppStart.idle()
        assertEquals(listOf("u-bob"), storedRequests())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        AppStart.waitFor { storedRequests().isEmpty() }
    }
}

/** The people in a room's call show on the room's screen. In a class of its own, as the options tests are. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomMembersTest : AppJobTest() {

    @Test
    fun roomShowsThePeopleInItsCall() {
        // Bob is in Carol's room and on its call; Carol is not.
        synchronized(Store) { Store.rooms["u-carol"]!!.apply { participants += "u-bob"; inCall += "u-bob" } }
        val activity = openRoomsTab()
        AppStart.tap(activity, "Cancel")
        AppStart.waitFor { activity.findViewById<ViewGroup>(R.id.list_recent_rooms)?.children?.any { it.findViewById<TextView>(R.id.text_name)?.text == "Carol Chen" } == true }
        activity.findViewById<ViewGroup>(R.id.list_recent_rooms)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Carol Chen" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is RoomDetailFragment }
        val members = { activity.findViewById<ViewGroup>(R.id.list_room_members)?.children?.mapNotNull { it.findViewById<TextView>(R.id.text_room_member)?.text?.toString() }?.toList() }
        AppStart.waitFor { members() == listOf("Bob Baker") }
    }
}
