package jalterel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The cast is unchecked because modelClass is ignored and a JalteRelViewModel is always
 * returned.
 */
@Suppress("UNCHECKED_CAST")
class JalteRelViewModelFactory(
	private val factory: JalteRelViewModel.Factory,
	private val contact: Contact
) : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return factory.create(contact = contact) as T
	}
}
