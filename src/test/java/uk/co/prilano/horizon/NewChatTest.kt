package uk.co.prilano.horizon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment
import uk.co.prilano.horizon.ui.screens.newchat.add.presentation.AddFragment
import uk.co.prilano.horizon.ui.screens.newchat.contacts.presentation.ContactsFragment
import uk.co.prilano.horizon.ui.screens.newchat.name.presentation.NameFragment
import uk.co.prilano.horizon.ui.screens.newchat.type.presentation.ChatTypeFragment

/** A new chat from the chat tab's new-chat button: with one person, or a named group. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NewChatTest : AppJobTest() {

    /** Signs alice in, opens the chat tab and taps its new-chat button. */
    private fun openNewChat(): FragmentActivity {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "alice", "alice-pass") { AppStart.currentScreen(activity) is DialFragment }
        activity.findViewById<View>(R.id.destination_chat_history)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatHistoryFragment }
        activity.findViewById<View>(R.id.toolbar)!!.findViewById<View>(R.id.action)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatTypeFragment }
        return activity
    }

    /** On the pick-people screen: searches for [query] and taps the found person named [name]. */
    private fun pick(activity: FragmentActivity, query: String, name: String) {
        val search = activity.findViewById<TextView>(R.id.edit_search_contact)!!
        search.text = query
        val list = activity.findViewById<ViewGroup>(R.id.list_contacts)!!
        AppStart.waitFor { list.isShown && list.children.any { it.findViewById<TextView>(R.id.text_name)?.text?.toString() == name } }
        list.children.first { it.findViewById<TextView>(R.id.text_name)?.text?.toString() == name }.performClick()
    }

    @Test
    fun oneToOnePickOpensTheChatWithThatPerson() {
        val activity = openNewChat()
        activity.findViewById<View>(R.id.item_chat)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is AddFragment }
        pick(activity, "bob", "Bob Baker")
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatDetailFragment }
        // Bob's chat, with the history alice and bob already have.
        AppStart.waitFor {
            val screen = AppStart.currentScreen(activity)?.view
            screen?.findViewById<ViewGroup>(R.id.list_chat_detail)?.children.orEmpty().any {
                (it.findViewById<TextView>(R.id.text_message_sent) ?: it.findViewById(R.id.text_message_received))?.text?.toString() == "Yes, all tests green."
            }
        }
    }

    /** Run by [NewGroupChatTest]: naming the group needs the events socket up. */
    fun groupWithTwoPeopleIsCreatedAndOpened() {
        val activity = openNewChat()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.waitFor { sockets.value.isConnected }
        activity.findViewById<View>(R.id.item_group)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is AddFragment }
        val next = activity.findViewById<TextView>(R.id.button_toolbar)!!
        pick(activity, "bob", "Bob Baker")
        AppStart.waitFor { activity.findViewById<TextView>(R.id.text_added_contacts)?.text?.toString() == "Bob Baker" }
        // One person is no group yet: Next waits for a second.
        assertTrue(next.isShown && !next.isEnabled)
        val added = activity.findViewById<TextView>(R.id.text_added_contacts)!!
        pick(activity, "carol", "Carol Chen")
        AppStart.waitFor { added.text.toString() == "Bob Baker, Carol Chen" }
        pick(activity, "dave", "Dave Dale")
        AppStart.waitFor { added.text.toString() == "Bob Baker, Carol Chen, Dave Dale" }
        // The picked names open the sheet of picked people, where dave is taken off again.
        added.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        AppStart.waitFor { navHost.childFragmentManager.fragments.any { it is ContactsFragment && it.view != null } }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ContactsFragment>().single()
        val picked = sheet.requireView().findViewById<ViewGroup>(R.id.list_group_contacts)!!
        AppStart.waitFor { picked.childCount == 3 }
        picked.children.first { it.findViewById<TextView>(R.id.text_name)?.text?.toString() == "Dave Dale" }
            .findViewById<View>(R.id.button_bin)!!.performClick()
        AppStart.waitFor { picked.childCount == 2 }
        sheet.dismiss()
        AppStart.waitFor { AppStart.currentScreen(activity) is AddFragment && added.text.toString() == "Bob Baker, Carol Chen" }
        AppStart.waitFor { next.isEnabled }
        next.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is NameFragment }

        val name = AppStart.currentScreen(activity)!!.requireView()
        name.findViewById<TextView>(R.id.edit_group_name)!!.text = "Launch crew"
        AppStart.idle()
        name.findViewById<View>(R.id.button_toolbar)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is GroupDetailFragment }

        // The server holds the group, with alice and the two people left picked.
        val group = Store.groups.values.single { it.name == "Launch crew" }
        assertEquals(setOf("u-alice", "u-bob", "u-carol"), group.members.toSet())
    }
}

/** The group path of [NewChatTest], in a process of its own (the events socket, as in ChatLiveMessageTest). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NewGroupChatTest : AppJobTest() {
    @Test
    fun groupWithTwoPeopleIsCreatedAndOpened() = NewChatTest().groupWithTwoPeopleIsCreatedAndOpened()
}
