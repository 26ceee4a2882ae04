/*
 * Orders CSLServerPref values by ascending priority; both arguments must be non-null CSLServerPref
 * instances or the cast throws.
 */
package app.auth

import uk.co.prilano.horizon.domain.entities.auth.CSLServerPref

/**
 * Compares [CSLServerPref] by priority.
 */
internal class ServerPrefComparator : Comparator<Any?> {
    override fun compare(obj1: Any?, obj2: Any?): Int {
        return compareValues(
            (obj1 as CSLServerPref).priority,
            (obj2 as CSLServerPref).priority
        )
    }
}
