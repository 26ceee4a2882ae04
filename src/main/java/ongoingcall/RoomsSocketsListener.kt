/*
 * Applies each MireRio socket event to the call screen state. Error events are only logged.
 * Hang-up, join, stopped-talking and talking bodies each go through their own reducer into
 * updateState, and any other body is ignored.
 */
package ongoingcall

import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantHungUp
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantJoined
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantStoppedTalking
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantTalking
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class RoomsSocketsListener(private val viewModel: OngoingCallViewModel) {
    suspend operator fun invoke(event: MireRioEvent) {
        when (event) {
            is MireRioEvent.Error -> Timber.tag(viewModel.viewModelName).e(
                event.toString()
            )
            is MireRioEvent.Event -> {
                // Talking and stopped-talking events add the participant even without an earlier
                // join, because their reducers append after filtering.
                when (val body = event.body) {
                    is CallParticipantHungUp -> viewModel.updateState(RemoveParticipantReducer(body)())
                    is CallParticipantJoined -> {
                        // Join is the only case that checks the current state first. A participant
                        // whose externalID is already listed, for example from a repeated join
                        // event, is not added again.
                        if (viewModel.getState().participants.none { it.externalId == body.participant.externalID }) {
                            viewModel.updateState(AddParticipantReducer(body, viewModel)())
                        }
                    }
                    is CallParticipantStoppedTalking ->
                        viewModel.updateState(MarkParticipantStoppedTalkingReducer(body, viewModel)())
                    is CallParticipantTalking -> viewModel.updateState(
                        MarkParticipantTalkingReducer(
                            body,
                            viewModel
                        )()
                    )
                    else -> {
                    }
                }
            }
        }
    }
}
