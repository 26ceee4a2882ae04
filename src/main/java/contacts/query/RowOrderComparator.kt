/*
 * Orders RowOrder items by their sortKey, delegating the comparison to Preconditions.compare.
 */
package contacts.query

import model.RowOrder
import util.Preconditions

/**
 * A [RowOrder] compare function.
 */
internal class RowOrderComparator<T : RowOrder>: Comparator<T> {
    override fun compare(a: T, b: T) = Preconditions.compare(a.sortKey, b.sortKey)
}
