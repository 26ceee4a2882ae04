package contacts.query

import contacttype.FieldHolder
import contacttype.EmptyFields
import contacttype.NullFields
import contacttype.ReservedFields

/**
 * Substitutes [EmptyFields.NONE] and [ReservedFields.ID] with [NullFields.NULL]; any other [fieldHolder] is returned as is.
 */
internal object SubstituteNullFieldMapper : (FieldHolder) -> FieldHolder {
    override fun invoke(fieldHolder: FieldHolder): FieldHolder {
        return when (fieldHolder.field) {
            // NONE and ID both become the same NULL holder, so the original field cannot be
            // recovered afterwards.
            EmptyFields.NONE, ReservedFields.ID -> FieldHolder(NullFields.NULL)
            else -> fieldHolder
        }
    }
}
