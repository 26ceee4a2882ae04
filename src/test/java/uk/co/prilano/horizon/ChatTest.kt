package uk.co.prilano.horizon

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/** The chat tab after signing in: conversations from the server, a one-to-one chat. */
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
        val client = AppStart.server.client()
        val login = JSONObject().put("username", username).put("password", password).toString()
        val token = client.newCall(Request.Builder().url(base + "authenticate/legacy").header("X-ApiVersion", "2")
            .post(login.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { JSONObject(it.body!!.string()).getString("token") }
        return client.newCall(Request.Builder().url(base + path).header("Authorization", "Bearer $token").build()).execute()
            .use { it.body!!.string() }
    }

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

    @Test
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The server stored it: Bob fetches the conversation with Alice and finds it.
        AppStart.waitFor { "Ship it today" in fetchAs("bob", "bob-pass", "chat/user/u-alice") }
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

    @Test
    fun liveMessageRaisesUnreadCountAndShowsInTheChat() {
        val activity = openChatTabConnected()
        AppStart.server.sendMessage("bob", "alice", "Are you there?")
        AppStart.waitFor { lastMessage(activity, "Bob Baker") == "Are you there?" && unread(activity, "Bob Baker") > 0 }
        openChat(activity, "Bob Baker")
        AppStart.waitFor { "Are you there?" in messages(activity) }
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
    }
}
