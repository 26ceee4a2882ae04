/*
 * Exposes the view model's group item update handler as a callable that forwards each batch
 * unchanged.
 */
package groupdetail

import uk.co.prilano.horizon.domain.entities.core.GroupItem
import app.chat.rows.SyncItem

class HandleGroupItemUpdatesReference(private val viewModel: GroupDetailViewModel) {

    suspend operator fun invoke(items: List<SyncItem<GroupItem>>) {
        viewModel.handleGroupItemUpdates(items)
    }
}
