/*
 * Replaces the whole participant list in view model state with the given list, dropping any
 * entries built from socket events.
 */
package ongoingcall

import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class ParticipantsListener(private val viewModel: OngoingCallViewModel) {
    suspend operator fun invoke(participants: List<RoomParticipant>) {
        viewModel.updateState { copy(participants = participants) }
    }
}
