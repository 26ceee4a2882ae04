package app.debug

import android.view.View
import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment

/**
 * The debug screen's data buttons: [action] 0 clears the data and logs out, 1 copies the message
 * socket's logs, 2 sends the logs.
 */
class DebugActionClickListener(private val fragment: DebugFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onEvent(
            when (action) {
                0 -> DebugEvent.ClearDataClicked
                1 -> DebugEvent.CopyMessagesClicked
                else -> DebugEvent.DismissClicked
            }
        )
    }
}
