/*
 * Drives a presence picker for one contact. The initial state holds four status options built from
 * the contact's presence. A selection is checked first against the socket connection and then
 * against the contact's presence. An accepted choice marks its option as loading before a
 * coroutine asks the user provider to store it. Every path ends in effects played through the
 * provider objects: either Dismissed alone or an error message followed by Dismissed.
 */
package jalterel

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.call.model.Presence
import app.config.UserProvider
import app.connection.Connection2
import app.data.result.Outcome
import app.presence.PresenceEffect
import app.presence.PresenceSelection
import app.presence.PresenceState
import app.presence2.StatusOption
import app.udf.UdfViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

class JalteRelViewModel @AssistedInject constructor(
	private val analytics: Logger2,
	private val presenceRepository: UserProvider,
	private val socketService: Connection2<ExternalEvent>,
	@Assisted private val contact: Contact
) : UdfViewModel<PresenceState, PresenceSelection, PresenceEffect>(
	viewModelName = "JalteRel",
	initialState = PresenceState(contact, createStatusOptions(contact))
) {

	/**
	 * Lets callers pass only the contact; JalteRelViewModelFactory wraps it for ViewModelProvider.
	 */
	@AssistedFactory
	interface Factory {
		fun create(contact: Contact): JalteRelViewModel
	}

	override fun handleEvent(event: PresenceSelection) {
		when (event) {
			is PresenceSelection.PresenceStatusSelected -> {
				val updatedPresence = event.presenceState
				// Logged before any check, so presses are recorded even when offline or unchanged.
				analytics.logButtonPress(buttonName = updatedPresence.toString(), screenName = viewModelName)
				if (socketService.isConnected()) {
					// Compares with the presence of the contact given at creation, not with the
					// option currently marked selected in state.
					if (contact.presence != updatedPresence) {
						Timber.tag(viewModelName).d("User selected new presence state")
						// indexOfFirst gives -1 when no option matches, so the loop clears every
						// option and marks none as loading. For example, choosing AWAY gives index
						// 1, so only the second option shows loading.
						val index = state.value.statusOptions.indexOfFirst { it.presenceState == updatedPresence }
						val updatedOptions = state.value.statusOptions
							.toMutableList()
							.apply {
								// Clear the current selection and mark the chosen option while the update runs
								state.value.statusOptions.forEachIndexed { i, statusOption ->
									val isLoading = i == index
									this[i] = statusOption.copy(isSelected = false, isLoading = isLoading)
								}
							}
						// Applied before the request is launched, so the loading mark is visible
						// while it runs.
						updateState(StatusOptionsUpdate(statusOptions = updatedOptions))
						// Runs in viewModelScope, so the request is cancelled if the ViewModel is
						// cleared.
						viewModelScope.launch {
							doUpdateRequest(updatedPresence)
						}
					} else {
						Timber.tag(viewModelName).d("User selected presence that is already selected")
						playEffect(IdleAfterAlreadySelectedProvider)
					}
				} else {
					Timber.tag(viewModelName).e("Cannot change presence when WS is not connected")
					// Error message first, then Dismissed; the failure path of the request uses
					// the same order.
					playEffect(InternetErrorStateProvider)
					playEffect(IdleAfterOfflineProvider)
				}
			}
		}
	}
	/**
	 * Maps the repository outcome to effects only; it leaves the status options as the selection
	 * set them.
	 */
	private suspend fun doUpdateRequest(presence: Presence) {
		Timber.tag(viewModelName).d("Updating presence to $presence")
		// Empty is treated the same as Success.
		when (val outcome = presenceRepository.updatePresenceState(presence)) {
			is Outcome.Failure -> {
				Timber.tag(viewModelName).e("Failed to update presence")
				playEffect(GenericErrorStateProvider)
				playEffect(IdleAfterFailureProvider)
			}
			is Outcome.Success,
			Outcome.Empty -> {
				Timber.tag(viewModelName).d("RemotePresence updated successfully")
				playEffect(IdleAfterSuccessProvider)
			}
		}
	}

	companion object {
		/**
		 * Options come in fixed order: AVAILABLE, AWAY, DND, MEETING. Each compares against one
		 * constant, so at most one is selected, and none if the presence is any other value.
		 */
		private fun createStatusOptions(contact: Contact) =
			mutableListOf(
				StatusOption(
					presenceState = Presence.AVAILABLE,
					isSelected = contact.presence == Presence.AVAILABLE,
					background = R.color.green,
					icon = null,
					name = R.string.status_available
				),
				StatusOption(
					presenceState = Presence.AWAY,
					isSelected = contact.presence == Presence.AWAY,
					background = R.color.yellow,
					icon = R.drawable.ic_status_away,
					name = R.string.status_away
				),
				StatusOption(
					presenceState = Presence.DND,
					isSelected = contact.presence == Presence.DND,
					background = R.color.red2,
					icon = null,
					name = R.string.status_busy
				),
				StatusOption(
					presenceState = Presence.MEETING,
					isSelected = contact.presence == Presence.MEETING,
					background = R.color.red2,
					icon = R.drawable.ic_status_calendar,
					name = R.string.status_in_a_meeting
				)
			)

	}
}
