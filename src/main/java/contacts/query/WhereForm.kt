package contacts.query

import contacttype.FieldHolder
import contacttype.Operator
import contacttype.ReservedFields
import contacttype.ValueType
import contacttype.Where
import contacttype.WhereExpression
import contacttype.WhereGroup
import contacts.core.InvalidWhereFormException

/**
 * Substitutes the fields and values according to the provided functions recursively.
 */
internal fun <T : WhereExpression, R : WhereExpression> Where<out T>.substituteFields(
    substituteField: (FieldHolder) -> FieldHolder = IdentityHolderMapper,
    substituteValue: (ValueType) -> ValueType = IdentityValueMapper
): Where<R> = when {
    // A leaf maps only its field and value; operator, text and negated are kept. Any other shape,
    // such as a field paired with a group, throws.
    lhs is FieldHolder && operator is Operator.Comparison && rhs is ValueType -> Where(
        substituteField(lhs),
        operator,
        substituteValue(rhs),
        text,
        negated
    )
    // A group recurses into both sides, so substitution reaches every leaf of the tree.
    lhs is WhereGroup && operator is Operator.Logical && rhs is WhereGroup -> Where(
        WhereGroup(lhs.where.substituteFields(substituteField, substituteValue) as Where<T>),
        operator,
        WhereGroup(rhs.where.substituteFields(substituteField, substituteValue) as Where<T>),
        text,
        negated
    )
    else -> throw InvalidWhereFormException(this)
}

/**
 * Reduces the provided [where] with [combine] recursively.
 * - [where] must be in form: (Field - Operator - Value) || (WhereGroup - LogicalOperator - WhereGroup)
 */
internal fun <T : WhereExpression> reduceWhere(
    where: Where<out T>,
    combine: (Where<out T>, Operator.Logical, Where<out T>, String, Boolean) -> Where<out T>
): Where<T> = when {
    where.lhs is FieldHolder && where.operator is Operator.Comparison && where.rhs is ValueType -> {
        // Can't reduce a single where so we return as is.
        where as Where<T>
    }
    where.lhs is WhereGroup && where.operator is Operator.Logical && where.rhs is WhereGroup -> {
        // Children are reduced before combine runs, so reduction goes bottom-up and combine always
        // gets already reduced operands.
        combine(
            reduceWhere(((where.lhs as WhereGroup).where as Where<T>), combine),
            where.operator,
            reduceWhere(((where.rhs as WhereGroup).where as Where<T>), combine),
            where.text,
            where.negated
        ) as Where<T>
    }
    else -> throw InvalidWhereFormException(where)
}

/**
 * Returns true if this where expression contains the *ID* field with an **equals** expression.
 * - This where must be in form: (Field - Operator - Value) || (WhereGroup - LogicalOperator - WhereGroup)
 */
internal fun Where<*>.containsIdField(): Boolean = when {
    lhs is FieldHolder && operator is Operator.Comparison && rhs is ValueType -> {
        // Only ID with EQUALS counts; ID with any other comparison gives false.
        lhs.field == ReservedFields.ID && operator == Operator.Comparison.EQUALS
    }
    lhs is WhereGroup && operator is Operator.Logical && rhs is WhereGroup -> {
        // True if any leaf matches, whatever logical operator joins the sides.
        lhs.where.containsIdField() || rhs.where.containsIdField()
    }
    else -> {
        // Shapes other than a leaf or a group pair are rejected here as well.
        throw InvalidWhereFormException(this)
    }
}
