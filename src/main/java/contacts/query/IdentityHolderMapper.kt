/*
 * Default field mapper for substituteFields: returns each FieldHolder unchanged.
 */
package contacts.query

import contacttype.FieldHolder

internal object IdentityHolderMapper : (FieldHolder) -> FieldHolder {
    override fun invoke(fieldHolder: FieldHolder) = fieldHolder
}
