/*
 * Orders VideoOrder items by their sortKey, delegating the comparison to Preconditions.compare.
 */
package contacts.query

import model.VideoOrder
import util.Preconditions

/**
 * A [VideoOrder] compare function.
 */
internal class HolderOrderComparator<T : VideoOrder> : Comparator<T> {
    override fun compare(a: T, b: T) = Preconditions.compare(a.sortKey, b.sortKey)
}
