/*
 * Stores each received group in the view model state, leaving the other state fields unchanged.
 */
package groupdetail

import uk.co.prilano.horizon.domain.entities.core.Group

class ListenToGroupInfoChangesAction(
    private val viewModel: GroupDetailViewModel,
) {

    suspend operator fun invoke(group: Group) {
        viewModel.setState { copy(group = group) }
    }
}
