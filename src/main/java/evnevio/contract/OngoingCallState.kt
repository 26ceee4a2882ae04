/*
 * Holds the screen's immutable view state, combining the group, its conversation, the draft
 * message, send-button visibility and membership. EMPTY supplies the starting value.
 */
package evnevio.contract

import app.call.model.Conversation
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.domain.entities.core.Group
import app.udf.ViewState

data class OngoingCallState(
    val group: Group,
    val conversation: Conversation,
    val showSendButton: Boolean,
    val typedMessage: String,
    val isStillMember: Boolean,
) : ViewState {
    companion object {
        /**
         * Built once, when the companion is first initialized, so its group timestamp is the UTC
         * time of that moment and not of each use.
         */
        val EMPTY =
            OngoingCallState(
                group =
                Group(
                    "",
                    "",
                    LocalDateTime.now(ZoneOffset.UTC),
                    emptyList(),
                    emptyList(),
                ),
                conversation = Conversation(emptyList()),
                showSendButton = false,
                typedMessage = "",
                isStillMember = true,
            )
    }
}
