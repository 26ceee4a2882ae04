/*
 * Puts participants with isSelfContact true first; the arguments are swapped because false sorts
 * before true.
 */
package app.calls3

import uk.co.prilano.horizon.domain.entities.core.RoomParticipant

object SelfContactFirstComparator : Comparator<RoomParticipant> {
    override fun compare(p1: RoomParticipant, p2: RoomParticipant): Int {
        return compareValues(p2.isSelfContact, p1.isSelfContact)
    }
}
