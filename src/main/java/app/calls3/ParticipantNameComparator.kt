/*
 * Orders room participants by display name through compareValues, which puts a null name first.
 */
package app.calls3

import uk.co.prilano.horizon.domain.entities.core.RoomParticipant

object ParticipantNameComparator : Comparator<RoomParticipant> {
    override fun compare(p1: RoomParticipant, p2: RoomParticipant): Int {
        return compareValues(p1.displayName, p2.displayName)
    }
}
