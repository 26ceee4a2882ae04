/*
 * Holds the debug screen's views as constructor properties; the root is private and exposed only
 * through getRoot. The companion's bind finds every view by id under the given root and passes
 * them in declaration order, throwing on the first one that is missing.
 */
package uk.co.prilano.horizon.ui.screens.core.databinding

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import uk.co.prilano.horizon.R

/**
 * The views of fragment_debug: the toolbar, the action buttons, the sockets' states and logs, the
 * tokens and the build.
 */
class FragmentDebugBinding(
    private val rootView: ScrollView,
    val toolbar: MaterialToolbar,
    val buttonIncomingCall: Button,
    val buttonCopyLogs: Button,
    val buttonForceCrash: Button,
    val buttonDb: Button,
    val buttonSendLogs: Button,
    val buttonLogOut: Button,
    val buttonRestartWs: Button,
    val listLogs: RecyclerView,
    val listCallLogs: RecyclerView,
    val textInternetStatus: TextView,
    val textWebsocketStatus: TextView,
    val textWsUptime: TextView,
    val textWsDrops: TextView,
    val textCallWebsocketStatus: TextView,
    val textCallWsUptime: TextView,
    val textCallWsDrops: TextView,
    val textUserToken: TextView,
    val textFcmToken: TextView,
    val textUserEndpoint: TextView,
    val textVersionBuild: TextView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ScrollView, so callers get the scroll container
     * without a cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        /** Names the first required view that is missing. */
        @JvmStatic
        fun bind(view: View): FragmentDebugBinding {
            // Uses View.findViewById, which also matches the root itself. T comes from the
            // parameter type at each call, so a view of the wrong class at an id fails with a
            // ClassCastException at that argument.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a ScrollView; the cast runs before any lookup, so a wrong root
            // fails before a missing view can.
            return FragmentDebugBinding(
                view as ScrollView,
                find(R.id.toolbar),
                find(R.id.button_incoming_call),
                find(R.id.button_copy_logs),
                find(R.id.button_force_crash),
                find(R.id.button_db),
                find(R.id.button_send_logs),
                find(R.id.button_log_out),
                find(R.id.button_restart_ws),
                find(R.id.list_logs),
                find(R.id.list_call_logs),
                find(R.id.text_internet_status),
                find(R.id.text_websocket_status),
                find(R.id.text_ws_uptime),
                find(R.id.text_ws_drops),
                find(R.id.text_call_websocket_status),
                find(R.id.text_call_ws_uptime),
                find(R.id.text_call_ws_drops),
                find(R.id.text_user_token),
                find(R.id.text_fcm_token),
                find(R.id.text_user_endpoint),
                find(R.id.text_version_build),
            )
        }
    }
}
