/*
 * Relays the selected call id from each transfer view model state to the contacts view model as a
 * SelectedCallIdUpdatedEvent, collecting states only while the fragment's view is resumed.
 */
package app.calltransfer.contacts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import contactslist.ContactsEvent

class ParentStateObserver(private val f: CallTorveVioFragment) {
    suspend fun observe() {
        f.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            StateFlowCollector(f, this).collect()
        }
    }

    class StateFlowCollector(
        private val f: CallTorveVioFragment,
        private val scope: CoroutineScope,
    ) {
        /**
         * launchIn returns at once; the collection runs in scope, which repeatOnLifecycle cancels
         * when the view leaves RESUMED.
         */
        fun collect() {
            f.transferViewModel.apply {
                stateFlow.onEach {
                    f.viewModel.onEvent(
                        ContactsEvent.SelectedCallIdUpdatedEvent(
                            selectedCallId = it.selectedCallId,
                        )
                    )
                }.launchIn(scope)
            }
        }
    }
}
