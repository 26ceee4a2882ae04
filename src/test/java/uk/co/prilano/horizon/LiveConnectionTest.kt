package uk.co.prilano.horizon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import stubserver.Events
import stubserver.Store
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment

/**
 * The events socket's life after signing in: the server dropping it (the connecting banner, the
 * reconnection with back-off and the lists it refreshes), and the app going to the background and
 * coming back. Each needs the events socket of its own: each job is its own class, a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveConnectionTest : AppJobTest() {

    private fun names(activity: FragmentActivity): List<String> {
        val list = activity.findViewById<ViewGroup>(R.id.list_chat) ?: return emptyList()
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
    }

    private fun banner(activity: FragmentActivity): String? =
        activity.findViewById<View>(R.id.header_no_connection)?.takeIf { it.isShown }
            ?.findViewById<TextView>(R.id.title)?.text?.toString()

    private fun serverHasSocketOf(userId: String) = synchronized(Store) { Events.isConnected(userId) }

    @Test
    fun droppedSocketShowsTheBannerThenReconnectsAndRefreshesTheChats() {
        val activity = AppStart.launch()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(activity, "alice", "alice-pass") { sockets.value.isConnected }
        activity.findViewById<View>(R.id.destination_chat_history)!!.performClick()
        AppStart.waitFor { AppStart.currentScreen(activity) is ChatHistoryFragment && "Bob Baker" in names(activity) }
        assertEquals(null, banner(activity))

        AppStart.server.eventsDown("alice")
        // Refused while down, the app keeps retrying; past the 2 s debounce the banner shows.
        AppStart.waitFor { banner(activity) == activity.getString(R.string.connecting) }
        assertFalse(sockets.value.isConnected)
        // A message sent meanwhile reaches no socket of alice's.
        AppStart.server.sendMessage("erin", "alice", "Are you there?")
        AppStart.server.eventsUp("alice")

        AppStart.waitFor { AppStart.server.eventsOpened("alice") == 2 && sockets.value.isConnected }
        AppStart.waitFor { banner(activity) == null }
        // The reconnection refreshes the chat list, which now holds erin's conversation.
        AppStart.waitFor { "Erin Evans" in names(activity) }
    }

    /** Run by [ForegroundConnectionTest]: the events socket's state reaches only a fresh process's app. */
    fun backgroundClosesTheSocketAndForegroundReopensIt() {
        // The device creates the manifest's startup provider, which tells the app whether it is in front.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val host = AppStart.launchController()
        val sockets = AppStart.component.internetStateProvider.get().sockets
        AppStart.signIn(host.get(), "alice", "alice-pass") { sockets.value.isConnected && serverHasSocketOf("u-alice") }
        val process = ProcessLifecycleOwner.get().lifecycle

        host.pause().stop()
        AppStart.waitFor { !process.currentState.isAtLeast(Lifecycle.State.STARTED) }
        AppStart.waitFor { !serverHasSocketOf("u-alice") && !sockets.value.isConnected }

        host.restart().start().resume()
        AppStart.waitFor { serverHasSocketOf("u-alice") && sockets.value.isConnected }
        assertEquals(2, AppStart.server.eventsOpened("alice"))
    }
}

/** The background/foreground job in a process of its own. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ForegroundConnectionTest : AppJobTest() {
    @Test
    fun backgroundClosesTheSocketAndForegroundReopensIt() = LiveConnectionTest().backgroundClosesTheSocketAndForegroundReopensIt()
}
