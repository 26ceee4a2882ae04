package ui.voicemail

import app.data.result.Outcome
import app.state2.DetailAction
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatus
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

/**
 * Failure leaves the message untouched and shows the repository's error text. Empty and Success
 * both rebuild the message with its read flag set; all other fields are
 * kept from the item read before the call.
 */
internal suspend fun markAsRead(viewModel: VoicemailDetailsViewModel) {
    val item = viewModel.state.value.voicemailMessage

    // The item is captured before this suspending call, so fields other than the read flag come
    // from that earlier snapshot.
    val result = viewModel.voicemailRepository.updateReadStatus(item.messageId, ReadStatus.READ)

    when (result) {
        is Outcome.Failure -> {
            viewModel.playEffect { DetailAction.ShowErrorMessage(result.message) }
        }

        Outcome.Empty,
        is Outcome.Success,
            -> {
            viewModel.updateState {
                copy(voicemailMessage = VoicemailMessage(item.duration, true, item.time, item.messageId, item.number, item.user))
            }
        }

        else -> {}
    }
}
