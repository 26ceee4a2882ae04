/*
 * Adapts GroupInfoViewModel's assisted factory to ViewModelProvider.Factory, holding one group and
 * editable flag and passing them to every create call.
 */
package app.groupinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Group

/**
 * Creates [GroupInfoViewModel] instances through its assisted factory.
 */
@Suppress("UNCHECKED_CAST")
class GroupInfoViewModelFactory constructor(
    private val factory: GroupInfoViewModel.Factory,
    private val group : Group,
    private val isEditable :Boolean
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; the cast to T is unchecked, which the Suppress annotation
        // silences.
        return factory.create(group,isEditable) as T
    }

}
