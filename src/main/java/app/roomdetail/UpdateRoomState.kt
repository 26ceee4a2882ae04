/*
 * A state reducer that swaps in a fixed room and the conversation from a shared reference and
 * copies every other field unchanged. The reference is read on each invocation, so it picks up any
 * conversation set after construction.
 */
package app.roomdetail

import app.call.model.Conversation
import app.rooms2.RoomState
import kotlin.jvm.internal.Ref
import uk.co.prilano.horizon.domain.entities.core.Room

class UpdateRoomState(
    private val room: Room,
    private val conversationRef: Ref.ObjectRef<Conversation?>
) : (RoomState) -> RoomState {
    override fun invoke(old: RoomState): RoomState {
        return old.copy(
            room = room,
            conversation = conversationRef.element
        )
    }
}
