/*
 * Hides the keyboard of the edit_text field each time the transfer view model emits a Hold effect,
 * collecting effects only while the fragment's view is resumed.
 */
package app.calltransfer.contacts

import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.chat.hideKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.call.ui2.CallScreenEffect
import uk.co.prilano.horizon.R

class ParentEffectsObserver(private val f: CallTorveVioFragment) {
    suspend fun observe() {
        // The block is cancelled below RESUMED and rerun on each resume, so a new collector starts
        // each time.
        f.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            EffectsStateCollector(f, this).collect()
        }
    }

    class EffectsStateCollector(
        private val f: CallTorveVioFragment,
        private val scope: CoroutineScope,
    ) {
        fun collect() {
            f.transferViewModel.apply {
                effectFlow.onEach {
                    if (it == CallScreenEffect.Hold) f.hideKeyboard(f.requireView().findViewById<EditText>(R.id.edit_text))
                }.launchIn(scope)
            }
        }
    }
}
