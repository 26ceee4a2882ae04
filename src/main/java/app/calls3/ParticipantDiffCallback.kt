/*
 * Lets ListAdapter match participants across lists by externalId, then redraw a matched row only
 * when equals reports a change.
 */
package app.calls3

import androidx.recyclerview.widget.DiffUtil
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant

object ParticipantDiffCallback : DiffUtil.ItemCallback<RoomParticipant>() {

    override fun areItemsTheSame(oldItem: RoomParticipant, newItem: RoomParticipant): Boolean {
        return oldItem.externalId == newItem.externalId
    }

    override fun areContentsTheSame(oldItem: RoomParticipant, newItem: RoomParticipant): Boolean {
        return oldItem == newItem
    }

}
