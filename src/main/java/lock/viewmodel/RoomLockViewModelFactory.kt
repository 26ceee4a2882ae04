/*
 * Hands the room given at construction to the injected creator whenever the provider asks for a
 * view model.
 */
package lock.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Room

/**
 * ViewModelProvider.Factory that creates a [RoomLockViewModel] for the given [Room].
 */
class RoomLockViewModelFactory(
    private val viewModelCreator: RoomLockViewModel.RoomLockViewModelCreator,
    private val room: Room
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so callers must request RoomLockViewModel or one of its
        // supertypes.
        return viewModelCreator.create(room) as T
    }
}
