/*
 * Gives the ViewModel provider an AddContactViewModel for one fixed group, whatever class is
 * requested.
 */
package app.addcontact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Group

class AddContactViewModelFactory(
	private val factory: AddContactViewModel.Factory,
	private val group: Group
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return factory.create(group) as T
	}
}
