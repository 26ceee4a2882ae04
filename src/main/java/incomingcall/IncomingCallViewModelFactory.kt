/*
 * Hands the stored incoming call to the assisted factory so the ViewModel provider can build
 * IncomingCallViewModel.
 */
package incomingcall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class IncomingCallViewModelFactory(
        private val assistedFactory: IncomingCallViewModel.Factory,
        private val incoming: CallIncoming
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the new view model is cast to T without a check.
        return assistedFactory.create(incoming) as T
    }
}
