package addparticipant.contacts.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.contacts2.ContactsAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Observes the parent view model's state and passes its selected call id to the contacts view model. */
internal object ParentStateObserver {

    suspend fun observe(fragment: AddParticipantContactsFragment) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Each resume starts a fresh collection, so the current selected call id is forwarded
            // again.
            fragment.participantViewModel.state.onEach { state ->
                fragment.viewModel.onEvent(ContactsAction.SelectedCallIdUpdated(state.selectedCallId))
            }.launchIn(this)
        }
    }
}
