/*
 * Keeps the share-link state for one room and turns click events into link effects. On creation it
 * fetches a guest link once and also follows the room's updates, copying each new value into
 * state. Clicks come through handleEvent: one case shares the current link and the other fetches a
 * fresh one. Every fetch sets loading first, then clears it and stores either the result body or
 * the not-available marker, showing a message on failure or empty results.
 */
package app.roomoptions

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import app.data.result.Outcome
import app.room.mapper.RoomApi
import app.share.ScreenEffect
import app.share.ShareEffect
import app.share.ShareUiState
import app.udf.UdfViewModel
import app.udf.ViewEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.UnableToFindGuestLinkException
import uk.co.prilano.horizon.domain.entities.core.Room

class RoomOptionsViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    private val repository: RoomApi,
    @Assisted private val room: Room
) : UdfViewModel<ShareUiState, ViewEvent, ShareEffect>(
    viewModelName = "RoomOption",
    initialState = ShareUiState(room, true, null)
) {

    @AssistedFactory
    interface Factory {
        fun create(room: Room): RoomOptionsViewModel
    }

    companion object {
        // Stored as the link when no guest link could be obtained
        private const val NOT_AVAILABLE = "N/A"
    }

    init {
        // Runs in viewModelScope, so this first fetch is cancelled together with the view model.
        viewModelScope.launch {
            setState { copy(loadingShareLink = true) }
            when (val resource = repository.fetchRoomTitle()) {
                is Outcome.Success -> {
                    Timber.tag(viewModelName)
                    Timber.d("Successfully generated guest link")
                    setState { copy(loadingShareLink = false, shareableLink = resource.body) }
                }
                is Outcome.Failure, Outcome.Empty -> {
                    Timber.tag(viewModelName)
                    Timber.w("Unable to generate guest link")
                    // Storing the marker instead of leaving null lets the share branch treat
                    // failed fetches and never-loaded links the same way.
                    setState { copy(loadingShareLink = false, shareableLink = NOT_AVAILABLE) }
                    playEffect { ShareEffect.ShowMessage() }
                }
            }
        }

        // This runs alongside the fetch above; each emitted room replaces the room in state, so
        // the conference details read when sharing follow the latest value.
        repository.observeRoom(room.id)
            .onEach {
                setState { copy(room = it) }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ViewEvent) {
        // Empty shares the current link and Closed requests a new one; each case logs the button
        // press before acting.
        when (event as ScreenEffect) {
            ScreenEffect.Empty -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked share link button")
                analytics.logButtonPress("share_guest_link", viewModelName)

                when {
                    // A link that is still unloaded and a failed fetch both end here, so the user
                    // gets a message instead of a share effect.
                    state.value.shareableLink == null || state.value.shareableLink == NOT_AVAILABLE -> {
                        Timber.tag(viewModelName)
                        Timber.e(UnableToFindGuestLinkException())
                        playEffect { ShareEffect.ShowMessage() }
                    }
                    else -> {
                        // The branch condition has already excluded null, which the !! below
                        // depends on.
                        val link = state.value.shareableLink
                        val conferenceId = state.value.room.confId
                        val conferenceNumber = state.value.room.confNumber

                        // The owner name comes from the room given at construction, not the
                        // observed one; if the owner or its name is null, no effect is played and
                        // the click is only logged.
                        room.owner?.name?.let {
                            playEffect {
                                ShareEffect.OpenShareableLink(
                                    it,
                                    link!!,
                                    conferenceId,
                                    conferenceNumber
                                )
                            }
                        }
                    }
                }
            }
            ScreenEffect.Closed -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked to generate new link")
                analytics.logButtonPress("generate_guest_link", viewModelName)

                // Each click starts its own coroutine, so if refreshes overlap, the last one to
                // finish decides the stored link.
                viewModelScope.launch {
                    setState { copy(loadingShareLink = true) }
                    when (val resource = repository.fetchRoomId()) {
                        is Outcome.Success -> {
                            Timber.tag(viewModelName)
                            Timber.d("Successfully refreshed guest link")
                            setState { copy(loadingShareLink = false, shareableLink = resource.body) }
                        }
                        is Outcome.Failure, Outcome.Empty -> {
                            Timber.tag(viewModelName)
                            Timber.w("Failed to refresh guest link")
                            setState { copy(loadingShareLink = false, shareableLink = NOT_AVAILABLE) }
                            playEffect { ShareEffect.ShowMessage() }
                        }
                    }
                }
            }
        }
    }
}
