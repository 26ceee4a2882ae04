/*
 * Accepts or rejects every pending access request of one room in a single action. State starts as
 * not processing and holds the room's request count. Either event logs the tap and launches a
 * coroutine. That coroutine marks processing, calls updateAccess for each request in turn and
 * plays RequestsHandled once the loop ends.
 */
package rooms.bulk

import androidx.lifecycle.viewModelScope
import app.room.mapper.RoomApi
import app.udf.UdfViewModel
import bulkrequestsui.BulkRequestEffect
import bulkrequestsui.BulkRequestEvent
import bulkrequestsui.BulkRequestState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics.Logger2
import uk.co.prilano.horizon.domain.entities.core.Room

class CyviRixRequestsViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    private val repository: RoomApi,
    @Assisted val room: Room
) : UdfViewModel<BulkRequestState, BulkRequestEvent, BulkRequestEffect>(
    "CyviRixRequest",
    BulkRequestState(processing = false, room.accessRequests.size)
) {

    @AssistedFactory
    interface Factory {
        fun create(room: Room): CyviRixRequestsViewModel
    }

    override fun handleEvent(event: BulkRequestEvent) {
        when (event) {
            BulkRequestEvent.AcceptAll -> {
                Timber.tag(viewModelName).d("User clicked to bulk allow users into room")
                analytics.logButtonPress("bulk_request_accept", viewModelName)
                // Each event starts its own coroutine, so a second tap while one is running calls
                // updateAccess again for every request.
                viewModelScope.launch {
                    // Update state to show loading state on ui
                    setState { copy(processing = true) }
                    // Requests come from the room given at creation and are updated one after
                    // another; if updateAccess throws, the loop stops and RequestsHandled is not
                    // played.
                    room.accessRequests.forEach {
                        repository.updateAccess(it, true)
                    }
                    playEffect { BulkRequestEffect.RequestsHandled }
                }
            }
            BulkRequestEvent.RejectAll -> {
                Timber.tag(viewModelName).d("User rejected all room requests")
                analytics.logButtonPress("bulk_request_reject", viewModelName)
                viewModelScope.launch {
                    // Update state to show loading state on ui
                    setState { copy(processing = true) }
                    room.accessRequests.forEach {
                        // Passing false rejects each request, while the accept branch passes true.
                        repository.updateAccess(it, false)
                    }
                    playEffect { BulkRequestEffect.RequestsHandled }
                }
            }
        }
    }

    companion object
}
