package contacts.query

import contacttype.EmptyFields
import contacttype.FieldHolder
import contacttype.ReservedFields

/**
 * Substitutes [ReservedFields.RAW] with [EmptyFields.EMPTY]; any other [fieldHolder] is returned as is.
 */
internal object SubstituteEmptyFieldMapper : (FieldHolder) -> FieldHolder {
    override fun invoke(fieldHolder: FieldHolder): FieldHolder {
        // Only RAW is swapped, matched by equality on field; ID and NONE pass through here.
        return if (fieldHolder.field == ReservedFields.RAW) FieldHolder(EmptyFields.EMPTY) else fieldHolder
    }
}
