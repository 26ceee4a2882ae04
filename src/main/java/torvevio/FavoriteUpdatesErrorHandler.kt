/*
 * Logs a failure of a flow of contact lists, tagged with the view model's name; nothing is emitted
 * to the given collector.
 */
package torvevio

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class FavoriteUpdatesErrorHandler(
    private val viewModel: CallTorveVioViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<List<Contact>>, e: Throwable) {
        Timber.tag(viewModel.viewModelName)
        Timber.e(e)
    }
}
