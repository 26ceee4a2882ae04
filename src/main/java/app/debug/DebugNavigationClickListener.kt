package app.debug

import android.view.View
import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment

/**
 * The debug screen's connection buttons: [action] 0 clears the database, 1 reconnects the message
 * socket.
 */
class DebugNavigationClickListener(private val fragment: DebugFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onEvent(
            when (action) {
                0 -> DebugEvent.NukeDbClicked
                else -> DebugEvent.ReconnectMessagesClicked
            }
        )
    }
}
