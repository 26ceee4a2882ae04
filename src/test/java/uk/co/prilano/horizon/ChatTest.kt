package uk.co.prilano.horizon

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity
import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment
import uk.co.prilano.horizon.ui.screens.groupinfo.presentation.GroupInfoFragment
import uk.co.prilano.horizon.ui.screens.addcontact.presentation.AddContactFragment
import uk.co.prilano.horizon.ui.screens.jalterel.presentation.JalteRelFragment
import uk.co.prilano.horizon.ui.lib.views.Avatar

/** The chat tab after signing in: conversations from the server, a one-to-one chat, a group chat. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatTest : AppJobTest() {

    /** The names shown in the rows of the chat list. */
    private fun names(activity: FragmentActivity): List<String> {
        val list = activity.findViewById<ViewGroup>(R.id.list_chat) ?: return emptyList()
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
    }

    /** The texts of the messages shown in the open chat, sent and received, top to bottom. */
    private fun messages(activity: FragmentActivity): List<String> {
        val list = activity.findViewById<ViewGroup>(R.id.list_chat_detail) ?: return emptyList()
        return list.children.mapNotNull {
            (it.findViewById<TextView>(R.id.text_message_sent) ?: it.findViewById(R.id.text_message_received))?.text?.toString()
        }.toList()
    }

    /** Signs [username] in over the REST API and GETs [path] (under /csl/) with their token. */
    private fun fetchAs(username: String, password: String, path: String): String {
        val base = "https://${AppStart.server.host}/csl/"
        val token = tokenOf(username, password)
        return AppStart.server.client().newCall(Request.Builder().url(base + path).header("Authorization", "Bearer $token").build()).execute()
            .use { it.body!!.string() }
    }

    /** Signs [username] in over the REST API; their token. */
    private fun tokenOf(username: String, password: String): String {
        val login = JSONObject().put("username", username).put("password", password).toString()
        return AppStart.server.client().newCall(Request.Builder().url("https://${AppStart.server.host}/csl/authenticate/legacy")
            .header("X-ApiVersion", "2").post(login.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("token") }
    }

    /** Lets two seconds of the app's 10-second send cycle pass; the events socket may connect late. */
    private fun sendCycle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun openChatTab(username: String, password: String): FragmentActivity {
        val activity = AppStart.launch()
        AppStart.signIn(activity, username, password) { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_chat_history)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatHistoryFragment }
        return activity
    }

    @Test
    fun chatTabListsConversationsNewestFirst() {
        val activity = openChatTab("alice", "alice-pass")
        AppStart.waitFor { names(activity).size >= 3 }
        assertEquals(listOf("Carol Chen", "Bob Baker", "Project Falcon"), names(activity))
    }

    /** Run by [ChatSendTest]: sending waits on the events socket, whose state reaches only a fresh process's app. */
    fun oneToOneChatShowsHistoryAndSends() {
        val activity = openChatTab("alice", "alice-pass")
        AppStart.waitFor { "Bob Baker" in names(activity) }
        activity.findViewById<ViewGroup>(R.id.list_chat)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Bob Baker" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatDetailFragment }
        AppStart.waitFor { messages(activity).size >= 2 }
        assertEquals(listOf("Morning Bob, is the release on track?", "Yes, all tests green."), messages(activity))

        activity.findViewById<TextView>(R.id.edit_message)!!.text = "Ship it today"
        AppStart.idle()
        activity.findViewById<View>(R.id.button_send)!!.performClick()
        AppStart.waitFor { "Ship it today" in messages(activity) }
        // Unsent messages go out on the app's 10-second send cycle once the events socket is up.
        // The server stored it: Bob fetches the conversation with Alice and finds it.
        AppStart.waitFor { sendCycle(); "Ship it today" in fetchAs("bob", "bob-pass", "chat/user/u-alice") }

        // Back on the chat list, the conversations are still listed (not the search page), Bob's now first.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatHistoryFragment }
        AppStart.waitFor { names(activity).size >= 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true, activity.findViewById<View>(R.id.list_chat)!!.isShown)
        assertEquals("Bob Baker", names(activity).first())
        assertEquals(setOf("Bob Baker", "Carol Chen", "Project Falcon"), names(activity).toSet())
    }

    /**
     * Run by [GroupChatSendTest], in a process of its own as [ChatSendTest]. Bob wrote in the group's history,
     * which must not make him a former member: the chat shows its three people and the message field.
     */
    fun groupChatShowsHistoryAndSends() {
        val activity = openChatTab("bob", "bob-pass")
        AppStart.waitFor { "Project Falcon" in names(activity) }
        activity.findViewById<ViewGroup>(R.id.list_chat)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Project Falcon" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupDetailFragment }
        AppStart.waitFor { messages(activity).size >= 2 }
        assertEquals(listOf("Kick-off notes are in the shared folder.", "Thanks, reviewing now."), messages(activity))
        val subtitle = activity.findViewById<View>(R.id.toolbar_view)!!.findViewById<TextView>(R.id.text_subtitle)!!
        AppStart.waitFor { subtitle.text == "3 people" }

        activity.findViewById<TextView>(R.id.edit_message)!!.also { assertEquals(true, it.isShown) }.text = "Agenda is attached"
        AppStart.idle()
        activity.findViewById<View>(R.id.button_send)!!.performClick()
        AppStart.waitFor { "Agenda is attached" in messages(activity) }
        // Alice, a member, finds it in the group's history on the server.
        AppStart.waitFor { sendCycle(); "Agenda is attached" in fetchAs("alice", "alice-pass", "group/g-falcon/history") }
        // The title opens group info, which lists the three.
        activity.findViewById<View>(R.id.toolbar_view)!!.findViewById<View>(R.id.text_name)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupInfoFragment }
        AppStart.waitFor { activity.findViewById<TextView>(R.id.text_members)?.text == "3 people" }
    }

    /** The unread count shown on the chat list row named [name] (0 when the badge is hidden). */
    private fun unread(activity: FragmentActivity, name: String): Int {
        val row = activity.findViewById<ViewGroup>(R.id.list_chat)?.children
            ?.firstOrNull { it.findViewById<TextView>(R.id.text_name)?.text == name } ?: return -1
        val badge = row.findViewById<TextView>(R.id.text_unread)!!
        return if (badge.isShown) badge.text.toString().toInt() else 0
    }

    /** The last message shown on the chat list row named [name]. */
    private fun lastMessage(activity: FragmentActivity, name: String) = activity.findViewById<ViewGroup>(R.id.list_chat)?.children
        ?.firstOrNull { it.findViewById<TextView>(R.id.text_name)?.text == name }?.findViewById<TextView>(R.id.text_status)?.text?.toString()

    /** Opens the chat list with the events socket up: live events reach the app from then on. */
    private fun openChatTabConnected(): FragmentActivity {
        val activity = openChatTab("alice", "alice-pass")
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.waitFor { "Bob Baker" in names(activity) && sockets.value.isConnected }
        return activity
    }

    private fun openChat(activity: FragmentActivity, name: String) {
        activity.findViewById<ViewGroup>(R.id.list_chat)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == name }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatDetailFragment && messages(activity).isNotEmpty() }
    }

    /** Run by [ChatLiveMessageTest]: the events socket's state reaches only a fresh process's app. */
    fun liveMessageRaisesUnreadCountAndShowsInTheChat() {
        val activity = openChatTabConnected()
        AppStart.server.sendMessage("bob", "alice", "Are you there?")
        AppStart.waitFor { lastMessage(activity, "Bob Baker") == "Are you there?" && unread(activity, "Bob Baker") > 0 }
        openChat(activity, "Bob Baker")
        AppStart.waitFor { "Are you there?" in messages(activity) }
        // With the chat open, the next message arrives below the view: the new-messages button
        // shows, and tapping it brings the message into view.
        AppStart.server.sendMessage("bob", "alice", "Lunch at one?")
        val newMessages = activity.findViewById<View>(R.id.fab_new_messages)!!
        AppStart.waitFor { newMessages.isShown }
        newMessages.performClick()
        AppStart.waitFor { "Lunch at one?" in messages(activity) }
    }

    /** The chat notification shown for a message, once it is posted. */
    private fun chatNotification(): Notification {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val channel = app.getString(R.string.notifications_messages_id)
        AppStart.waitFor { notifications.allNotifications.any { it.channelId == channel } }
        return notifications.allNotifications.first { it.channelId == channel }
    }

    /** Run by [ChatNotificationTest]: mark-read and reply from the chat notification. */
    fun notificationMarkReadAndReply() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.waitFor { sockets.value.isConnected }
        // The app's 10-second send cycle starts sending once the events socket is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))

        AppStart.server.sendMessage("bob", "alice", "Are you free at three?")
        chatNotification().actions.first { it.title == activity.getString(R.string.mark_as_read) }.actionIntent.send()
        AppStart.waitFor { notifications.allNotifications.isEmpty() }

        AppStart.server.sendMessage("bob", "alice", "Shall I call you?")
        val reply = chatNotification().actions.first { it.title == activity.getString(R.string.reply) }
        // The device's part: the text typed in the notification goes to the action as a RemoteInput result.
        val typed = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs, typed, bundleOf("KEY_REPLY" to "Yes, call me"))
        reply.actionIntent.send(activity, 0, typed)
        AppStart.waitFor { "Yes, call me" in fetchAs("bob", "bob-pass", "chat/user/u-alice") }

        // Both messages were marked read: the chat list shows no unread count for Bob.
        activity.findViewById<View>(R.id.destination_chat_history)!!.performClick()
        AppStart.waitFor { "Bob Baker" in names(activity) }
        AppStart.waitFor { unread(activity, "Bob Baker") == 0 }
    }

    /** The colour of the presence badge on the avatar of the chat list row named [name]. */
    private fun presenceColour(activity: FragmentActivity, name: String): Int? {
        val row = activity.findViewById<ViewGroup>(R.id.list_chat)?.children
            ?.firstOrNull { it.findViewById<TextView>(R.id.text_name)?.text == name } ?: return null
        return (row.findViewById<Avatar>(R.id.avatar)!!.binding.presence.background as? ColorDrawable)?.color
    }

    /** Opens an events socket as [username] subscribed to [userId]'s presence; the presence states it hears, in order. */
    private fun watchPresence(username: String, password: String, userId: String): List<String> {
        val heard = java.util.Collections.synchronizedList(ArrayList<String>())
        val request = Request.Builder().url("wss://${AppStart.server.host}/csl/ws/?token=${tokenOf(username, password)}").build()
        AppStart.server.client().newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(JSONObject().put("action", "PRESENCE_SUBSCRIPTION").put("body", JSONArray().put(userId)).toString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val event = JSONObject(text)
                if (event.getString("type") == "PRESENCE" && event.getJSONObject("payload").getString("user") == userId)
                    heard += event.getJSONObject("payload").getJSONObject("presence").getString("state")
            }
        })
        return heard
    }

    /** Run by [PresenceTest]: a contact's presence arrives over the events socket; alice sets her own from the chat tab. */
    fun contactsAndOwnPresence() {
        val activity = openChatTabConnected()
        val colour = { id: Int -> ContextCompat.getColor(activity, id) }
        // Bob goes busy: his row in alice's chat list shows it, through the subscription the list sent.
        AppStart.waitFor { presenceColour(activity, "Bob Baker") == colour(R.color.amber) }
        AppStart.server.setPresence("bob", "DND")
        AppStart.waitFor { presenceColour(activity, "Bob Baker") == colour(R.color.red1) }

        // Bob watches alice's presence; alice taps her own avatar on the chat tab and picks Away.
        val bobHears = watchPresence("bob", "bob-pass", "u-alice")
        AppStart.waitFor { bobHears.isNotEmpty() }
        activity.findViewById<ViewGroup>(R.id.toolbar)!!.findViewById<View>(R.id.avatar)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host) as NavHostFragment
        AppStart.waitFor { host.childFragmentManager.fragments.any { it is JalteRelFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<JalteRelFragment>().single().requireView()
        AppStart.waitFor { sheet.findViewById<ViewGroup>(R.id.list_status)!!.childCount == 4 }
        sheet.findViewById<ViewGroup>(R.id.list_status)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == activity.getString(R.string.status_away) }.performClick()
        // The server took it and told bob; the sheet closes and alice's own avatar shows her away.
        AppStart.waitFor { bobHears.last() == "AWAY" }
        AppStart.waitFor { host.childFragmentManager.fragments.none { it is JalteRelFragment } }
        val own = activity.findViewById<ViewGroup>(R.id.toolbar)!!.findViewById<Avatar>(R.id.avatar)!!
        AppStart.waitFor { (own.binding.presence.background as? ColorDrawable)?.color == colour(R.color.amber) }
    }

    /** The texts of [field] in the rows of the search result list [list]. */
    private fun rows(activity: FragmentActivity, list: Int, field: Int): List<String> {
        val group = activity.findViewById<ViewGroup>(list)?.takeIf { it.isShown } ?: return emptyList()
        return group.children.mapNotNull { it.findViewById<TextView>(field)?.text?.toString() }.toList()
    }

    @Test
    fun searchFindsPeopleAndMessages() {
        val activity = openChatTab("alice", "alice-pass")
        AppStart.waitFor { names(activity).isNotEmpty() }
        val search = activity.findViewById<TextView>(R.id.edit_search_contact)!!
        search.requestFocus()
        search.text = "bob"
        AppStart.waitFor { "Bob Baker" in rows(activity, R.id.list_people, R.id.text_name) }
        AppStart.waitFor { "Morning Bob, is the release on track?" in rows(activity, R.id.list_messages_people, R.id.text_status) }

        // Cancel leaves the search: the chat list shows again (the search field does not take the focus back).
        activity.findViewById<View>(R.id.cancel_button)!!.performClick()
        AppStart.waitFor { activity.findViewById<View>(R.id.list_chat)!!.isShown && names(activity).size >= 3 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(true, activity.findViewById<View>(R.id.list_chat)!!.isShown)
    }

    /** The group [groupId] as [username] reads it from the server: its name and its members' ids. */
    private fun groupAs(username: String, password: String, groupId: String): Pair<String, List<String>> {
        val group = JSONObject(fetchAs(username, password, "group/$groupId"))
        val persons = group.getJSONArray("persons")
        return group.getString("name") to (0 until persons.length()).map { persons.getJSONObject(it).getString("id") }
    }

    /** Run by [GroupInfoTest]: from the group chat's title, the group renamed, someone added, and then left. */
    fun groupInfoRenameAndLeave() {
        val activity = openChatTab("alice", "alice-pass")
        AppStart.waitFor { "Project Falcon" in names(activity) }
        activity.findViewById<ViewGroup>(R.id.list_chat)!!.children
            .first { it.findViewById<TextView>(R.id.text_name)?.text == "Project Falcon" }.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupDetailFragment && messages(activity).isNotEmpty() }
        activity.findViewById<View>(R.id.toolbar_view)!!.findViewById<View>(R.id.text_name)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupInfoFragment }
        val name = activity.findViewById<TextView>(R.id.edit_group_name)!!
        AppStart.waitFor { name.text.toString() == "Project Falcon" }

        name.text = "Falcon Launch"
        activity.findViewById<View>(R.id.button_rename)!!.performClick()
        // Bob, a member, reads the new name from the server.
        AppStart.waitFor { groupAs("bob", "bob-pass", "g-falcon").first == "Falcon Launch" }

        // Add someone: Erin, found by name on the add-contact screen and picked, is a member on the server.
        activity.findViewById<View>(R.id.button_add_someone)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is AddContactFragment }
        val screen = AppStart.currentScreen(activity)!!.requireView()
        screen.findViewById<TextView>(R.id.edit_search_contact)!!.text = "Erin"
        val found = screen.findViewById<ViewGroup>(R.id.list_additional_members)!!
        AppStart.waitFor {
            found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            found.layout(0, 0, 1080, 1920)
            found.childCount > 0
        }
        found.getChildAt(0).performClick()
        AppStart.waitFor { "u-erin" in groupAs("bob", "bob-pass", "g-falcon").second }
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupInfoFragment }

        activity.findViewById<View>(R.id.button_leave)!!.performClick()
        // Alice is no longer a member on the server, and the screen is closed.
        AppStart.waitFor { "u-alice" !in groupAs("bob", "bob-pass", "g-falcon").second }
        assertEquals(listOf("u-bob", "u-carol", "u-erin"), groupAs("bob", "bob-pass", "g-falcon").second.sorted())
        AppStart.waitFor { AppStart.currentScreen(activity) !is GroupInfoFragment }
    }

    /** Run by [GroupNotificationReplyTest]: a reply typed in a group message's notification goes to the group. */
    fun groupNotificationReply() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.waitFor { sockets.value.isConnected }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        AppStart.server.sendGroupMessage("bob", "g-falcon", "Can you review the spec?")
        val reply = chatNotification().actions.first { it.title == activity.getString(R.string.reply) }
        val typed = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs, typed, bundleOf("KEY_REPLY" to "Reviewing it now"))
        reply.actionIntent.send(activity, 0, typed)
        // Bob finds the reply in the group's history on the server.
        AppStart.waitFor { sendCycle(); "Reviewing it now" in fetchAs("bob", "bob-pass", "group/g-falcon/history") }
    }

    /** Run by [ChatBubbleTest]: a message's notification carries the bubble that opens the chat with its sender. */
    fun messageNotificationCarriesItsBubble() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.waitFor { sockets.value.isConnected }

        AppStart.server.sendMessage("bob", "alice", "Quick question")
        val bubble = chatNotification().bubbleMetadata!!
        val opens = shadowOf(bubble.intent).savedIntent
        assertEquals(BubbleActivity::class.java.name, opens.component!!.className)
        assertEquals("contact", opens.getStringExtra("type"))
        assertEquals("u-bob", opens.getStringExtra("id"))
        assertEquals(R.dimen.bubble_window_height, bubble.desiredHeightResId)
        assertEquals(true, bubble.isNotificationSuppressed)

        // Carol's message gets a bubble of its own, and bob's still opens his chat.
        AppStart.server.sendMessage("carol", "alice", "Me too")
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        AppStart.waitFor { notifications.allNotifications.any { it.bubbleMetadata?.let { shadowOf(it.intent).savedIntent.getStringExtra("id") } == "u-carol" } }
        assertEquals("u-bob", shadowOf(bubble.intent).savedIntent.getStringExtra("id"))
    }
}

/** A live message over the events socket, in a process of its own (see IncomingCallJob). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatLiveMessageTest : AppJobTest() {
    @Test
    fun liveMessageRaisesUnreadCountAndShowsInTheChat() = ChatTest().liveMessageRaisesUnreadCountAndShowsInTheChat()
}

/** Mark read and reply from the chat notification, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatNotificationTest : AppJobTest() {
    @Test
    fun notificationMarkReadAndReply() = ChatTest().notificationMarkReadAndReply()
}

/** Contacts' presence and one's own, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PresenceTest : AppJobTest() {
    @Test
    fun contactsAndOwnPresence() = ChatTest().contactsAndOwnPresence()
}

/** Group info from the group chat's title: rename and leave, on a server of its own (the seeded group changes). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupInfoTest : AppJobTest() {
    @Test
    fun groupInfoRenameAndLeave() = ChatTest().groupInfoRenameAndLeave()
}

/** Reply from a group message's notification, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupNotificationReplyTest : AppJobTest() {
    @Test
    fun groupNotificationReply() = ChatTest().groupNotificationReply()
}

/** The chat notification's bubble, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatBubbleTest : AppJobTest() {
    @Test
    fun messageNotificationCarriesItsBubble() = ChatTest().messageNotificationCarriesItsBubble()
}

/** A one-to-one chat's history and a message sent, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ChatSendTest : AppJobTest() {
    @Test
    fun oneToOneChatShowsHistoryAndSends() = ChatTest().oneToOneChatShowsHistoryAndSends()
}

/** A group chat's history and a message sent, in a process of its own (the events socket, as above). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupChatSendTest : AppJobTest() {
    @Test
    fun groupChatShowsHistoryAndSends() = ChatTest().groupChatShowsHistoryAndSends()
}
