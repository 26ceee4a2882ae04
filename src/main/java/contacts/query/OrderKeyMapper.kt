/*
 * Builds an OrderKey from a model's sortFields; the result may be null.
 */
package contacts.query

import collections.toSortKey
import app.util2.SortableModel

/**
 * Maps to an [OrderKey].
 */
internal object OrderKeyMapper : (SortableModel) -> OrderKey? {
    override fun invoke(model: SortableModel) = model.sortFields.toSortKey()
}
