package app.auth

import uk.co.prilano.horizon.domain.entities.auth.CSLServerPref
import x3.b_2

/**
 * Compares [CSLServerPref] by priority.
 */
internal class ServerPrefComparator : Comparator<Any?> {
    /**
     * Both arguments must be non-null CSLServerPref instances, or the cast throws.
     */
    override fun compare(obj1: Any?, obj2: Any?): Int {
        return b_2.d(
            (obj1 as CSLServerPref).priority,
            (obj2 as CSLServerPref).priority
        )
    }
}
