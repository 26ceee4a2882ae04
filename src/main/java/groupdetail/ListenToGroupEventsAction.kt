package groupdetail

import uk.co.prilano.horizon.domain.entities.core.Group

/**
 * Encapsulates the action to listen to group events.
 */
class ListenToGroupEventsAction(
    private val viewModel: GroupDetailViewModel,
    private val group: Group,
) {

    /**
     * The group is fixed at construction; later state changes don't change which group is updated.
     */
    suspend operator fun invoke() {
        viewModel.groupRepository.updateGroupInfo(group)
    }
}
