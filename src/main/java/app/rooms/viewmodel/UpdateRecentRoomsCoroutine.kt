/*
 * Refreshes the recents section. A default view with no recent rooms first switches to loading,
 * and then the recording-enabled check decides whether that loading state ends straight away.
 */
package app.rooms.viewmodel

import app.data.result.Outcome
import app.roomsearch.SearchState
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

internal suspend fun CoroutineScope.updateRecentRooms(model: RoomViewModel) {
    with(model) {
        when (state) {
            is SearchState.DefaultState -> {
                with(state as SearchState.DefaultState) {
                    if (recent.isEmpty()) {
                        setState { SearchState.LoadingRecents(model.uiState.value.contact, model.experimentEnabled) }
                    }
                }
            }
            else -> Unit
        }
        when (val isEnabled = overviewRepository.isRecordingEnabled()) {
            is Outcome.Success -> {
                with(isEnabled) {
                    // Only a successful false result ends loading here; when recording is enabled,
                    // the loading state is left untouched.
                    if (!body && model.uiState.value is SearchState.LoadingRecents) setState {
                        SearchState.DefaultState(model.uiState.value.contact, model.uiState.value.recent, model.experimentEnabled)
                    }
                }
            }
            else -> {
                // A failed check is treated like disabled recording, so the screen does not stay
                // stuck in loading.
                if (model.uiState.value is SearchState.LoadingRecents) setState {
                    SearchState.DefaultState(
                        model.uiState.value.contact,
                        model.uiState.value.recent,
                        model.experimentEnabled
                    )
                }
            }
        }
    }
}
