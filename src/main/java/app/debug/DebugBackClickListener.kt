package app.debug

import android.view.View
import androidx.navigation.fragment.findNavController
import uk.co.prilano.horizon.ui.screens.core.debug.DebugFragment

/**
 * The debug screen's toolbar and incoming-call buttons: [action] 0 goes back, 1 simulates an
 * incoming call.
 */
class DebugBackClickListener(private val fragment: DebugFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.viewModel.onEvent(DebugEvent.SimulateIncomingCallClicked)
        }
    }
}
