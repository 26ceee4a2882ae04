/*
 * Hides the search field's keyboard when the parent participant view model emits a back-navigation
 * effect while the view is resumed.
 */
package addparticipant.contacts.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.calls.conference.ConferenceAction
import app.chat.hideKeyboard
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Observes effects of the parent participant view model and hides the search keyboard on [ConferenceAction.NavigateBack]. */
internal object ParentEffectsObserver {

    suspend fun observe(fragment: AddParticipantContactsFragment) {
        // Collection starts on each resume and is cancelled when the view lifecycle drops below
        // RESUMED.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // launchIn ties the collector to the repeatOnLifecycle scope, so the collector ends
            // with that block.
            fragment.participantViewModel.effectFlow.onEach { action ->
                when (action) {
                    ConferenceAction.NavigateBack ->
                        fragment.hideKeyboard(fragment.viewBinding.viewSearchBar.editSearch)
                    else -> {}
                }
            }.launchIn(this)
        }
    }
}
