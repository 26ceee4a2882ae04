/*
 * Orders BookOrder items by their sortKey, delegating the comparison to Preconditions.compare.
 */
package contacts.query

import model.BookOrder
import util.Preconditions

/**
 * A [BookOrder] compare function.
 */
internal class BookOrderComparator<T : BookOrder> : Comparator<T> {
    override fun compare(a: T, b: T) = Preconditions.compare(a.sortKey, b.sortKey)
}
