/*
 * Adapts the voicemail details factory to ViewModelProvider.Factory: whatever class is requested,
 * it builds a view model for the stored message and casts it unchecked to T.
 */
package ui.voicemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

class VoicemailDetailsViewModelFactoryProvider(
    private val factory: VoicemailDetailsViewModel.VoicemailDetailsViewModelFactory,
    private val voicemailMessage: VoicemailMessage) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(voicemailMessage) as T
    }
}
