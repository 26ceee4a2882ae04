/*
 * Delegates straight to the view model's leaveRoom, passing the given contact through unchanged.
 */
package ongoingcall

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

internal suspend fun OngoingCallViewModel.handleContactRemovedContinuation(contact: Contact) {
    leaveRoom(contact)
}
