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
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment
import uk.co.prilano.horizon.ui.screens.rooms.main.presentation.RoomFragment

/** The rooms tab after signing in: recent rooms from the server, searching for a room. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RoomsTest : AppJobTest() {

    /** The names shown in the rows of the list [listId]. */
    private fun names(activity: FragmentActivity, listId: Int): List<String> {
        val list = activity.findViewById<ViewGroup>(listId)!!
        if (!list.isShown) return emptyList()
        return list.children.mapNotNull { it.findViewById<TextView>(R.id.text_name)?.text?.toString() }.toList()
    }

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

    @Test
    fun roomsTabListsRecentRoomsAndSearchFindsOne() {
        val activity = openRoomsTab()
        // The tab opens on the search prompt; cancelling the search shows the recent rooms.
        AppStart.tap(activity, "Cancel")
        AppStart.waitFor { names(activity, R.id.list_recent_rooms).isNotEmpty() }
        assertEquals(listOf("Carol Chen", "Bob Baker"), names(activity, R.id.list_recent_rooms))

        activity.findViewById<TextView>(R.id.edit_text)!!.text = "car"
        AppStart.waitFor { names(activity, R.id.list_search_results).isNotEmpty() }
        assertEquals(listOf("Carol Chen"), names(activity, R.id.list_search_results))
    }
}
