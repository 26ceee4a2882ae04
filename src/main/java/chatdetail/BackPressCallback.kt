package chatdetail

import androidx.activity.OnBackPressedCallback
import app.contactinfo.ContactEvent
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

/**
 * Enabled from construction, so once registered it takes back presses and sends BackClicked.
 */
class BackPressCallback(
    private val fragment: ChatDetailFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.viewModel.onEvent(ContactEvent.BackClicked)
    }
}
