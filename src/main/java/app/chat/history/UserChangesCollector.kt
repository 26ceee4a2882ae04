/*
 * Stores the given contact, null included, as contactSelf in the view model's state.
 */
package app.chat.history

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

internal suspend fun ChatHistoryViewModel.handleUserChange(user: Contact?) {
    updateState {
        copy(
            contactSelf = user
        )
    }
}
