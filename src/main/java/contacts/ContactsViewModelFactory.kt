/*
 * Lets ViewModelProvider build a ContactsViewModel for a given contact list through the assisted
 * factory.
 */
package contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

@Suppress("UNCHECKED_CAST")
class ContactsViewModelFactory(
    private val factory: ContactsViewModel.Factory,
    private val contacts: List<Contact>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; the result is cast to T unchecked, which the suppression
        // above covers.
        return factory.create(contacts) as T
    }
}
