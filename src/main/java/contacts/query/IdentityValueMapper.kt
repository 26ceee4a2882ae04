/*
 * Default value mapper for substituteFields: returns each ValueType unchanged.
 */
package contacts.query

import contacttype.ValueType

internal object IdentityValueMapper : (ValueType) -> ValueType {
    override fun invoke(valueType: ValueType) = valueType
}
