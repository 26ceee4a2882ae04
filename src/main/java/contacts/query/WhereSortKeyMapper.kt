/*
 * Builds a WhereSortKey from a model's whereFields via toSortKey; the result may be null.
 */
package contacts.query

import collections.toSortKey
import app.util2.SortableModel

/**
 * Maps to a [WhereSortKey].
 */
internal object WhereSortKeyMapper : (SortableModel) -> WhereSortKey? {
    override fun invoke(model: SortableModel): WhereSortKey? = model.whereFields.toSortKey()
}
