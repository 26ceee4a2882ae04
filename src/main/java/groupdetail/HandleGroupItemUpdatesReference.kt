package groupdetail

import uk.co.prilano.horizon.domain.entities.core.GroupItem

class HandleGroupItemUpdatesReference(private val viewModel: GroupDetailViewModel) {

    /**
     * Passes items to the view model unchanged, so it can be used as a suspend callback.
     */
    suspend operator fun invoke(items: List<GroupItem>) {
        viewModel.handleGroupItemUpdates(items)
    }
}
