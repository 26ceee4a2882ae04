/*
 * Adapts the Dagger assisted factory to ViewModelProvider.Factory, holding the three values the
 * view model needs.
 */
package app.contactdetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactDetailViewModelFactory(
    private val viewModelFactory: ContactDetailViewModel.Factory,
    private val contact: Contact?,
    private val displayName: String?,
    private val number: String,
) : ViewModelProvider.Factory {

    /**
     * Whatever modelClass is asked for, a ContactDetailViewModel is returned; the unchecked cast
     * holds only when that class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelFactory.create(
            contact = contact,
            displayName = displayName,
            number = number,
        ) as T
    }
}
