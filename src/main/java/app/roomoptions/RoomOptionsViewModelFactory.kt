/*
 * Adapts the assisted factory to ViewModelProvider, so the provider can build a view model bound
 * to one room.
 */
package app.roomoptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Room

class RoomOptionsViewModelFactory(
    private val factory: RoomOptionsViewModel.Factory,
    private val room: Room
) : ViewModelProvider.Factory {
    
    /**
     * modelClass is ignored and the result is cast to T, so callers must only ask for
     * RoomOptionsViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(room) as T
    }
}
