package uk.co.prilano.horizon

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import uk.co.prilano.horizon.ui.screens.dial.presentation.DialFragment

/** The device losing its network after signing in: the app says it is offline, and works again when it is back. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NetworkStateTest : AppJobTest() {

    private fun banner(activity: FragmentActivity): String? =
        activity.findViewById<View>(R.id.header_no_connection)?.takeIf { it.isShown }
            ?.findViewById<TextView>(R.id.title)?.text?.toString()

    private fun shows(activity: FragmentActivity, text: String): Boolean {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }

    @Test
    fun lostNetworkShowsOfflineAndItsReturnLetsCallsThrough() {
        val activity = AppStart.launch()
        AppStart.signIn(activity, "bob", "bob-pass") { AppStart.currentScreen(activity) is DialFragment }
        AppStart.allowSelfManagedCalls()
        "441130009999".forEach { AppStart.press(activity, it.toString()) }
        val internet = AppStart.component.internetStateProvider.get()
        // The reachability check started by the network coming up has answered (the ping reaches this machine).
        AppStart.waitFor { internet.connectivityHelper.job?.isActive != true && internet.state.value.isConnected }
        assertEquals(null, banner(activity))

        // The device's part: the default network goes away.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        AppStart.waitFor { banner(activity) == activity.getString(R.string.no_internet_connection) }
        // A call tried meanwhile is refused on the dial pad and never reaches the server.
        activity.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.waitFor { shows(activity, activity.getString(R.string.error_internet)) }
        assertTrue(AppStart.server.calls().isEmpty())

        AppStart.networkUp()
        AppStart.waitFor { banner(activity) == null }
        activity.findViewById<View>(R.id.button_call)!!.performClick()
        AppStart.waitFor { AppStart.server.calls().isNotEmpty() }
        assertEquals("sip:441130009999@horizon.test", AppStart.server.calls().single().to)
    }
}
