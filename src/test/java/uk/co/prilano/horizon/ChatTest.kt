package uk.co.prilano.horizon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment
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
}
