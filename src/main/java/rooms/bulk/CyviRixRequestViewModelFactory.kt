package rooms.bulk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Room

@Suppress("UNCHECKED_CAST")
class CyviRixRequestViewModelFactory(
    private val factory: CyviRixRequestsViewModel.Factory,
    private val room: Room
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; every request gets a CyviRixRequestsViewModel through an
        // unchecked cast.
        return factory.create(room) as T
    }
}
