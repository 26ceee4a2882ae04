/*
 * Adapts the assisted GroupDetailViewModel.Factory to ViewModelProvider.Factory, holding the group
 * and id it will need.
 */
package groupdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Group

class GroupDetailViewModelFactory(
    private val factory: GroupDetailViewModel.Factory,
    private val group: Group?,
    private val groupId: String
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds a GroupDetailViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return factory.create(group, groupId) as T
    }
}
