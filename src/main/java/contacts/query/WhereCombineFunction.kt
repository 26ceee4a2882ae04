package contacts.query

import android.content.ContentResolver
import contacttype.Operator
import contacttype.ReservedFields
import contacttype.Where
import contacttype.WhereFactory
import contacttype.WhereGroup
import util.Preconditions

/**
 * Combines two [Where]'s by a logical operator. For **AND**, one side is replaced by a [ReservedFields.ID] lookup resolved through the [ContentResolver].
 */
internal class WhereCombineFunction(private val contentResolver: ContentResolver, private val flag: () -> Boolean) :
    (Where<*>, Operator.Logical, Where<*>, String, Boolean) -> Where<*> {

    /**
     * Combines the [lhs] with the [rhs] [Where]'s by the [operator].
     */
    override fun invoke(
        lhs: Where<*>,
        operator: Operator.Logical,
        rhs: Where<*>,
        text: String,
        negated: Boolean
    ): Where<*> {
        // Non-AND operators just group both sides, and no lookup is made through the resolver.
        if (operator != Operator.Logical.AND) {
            return Where(WhereGroup(lhs), operator, WhereGroup(rhs), text, negated)
        }

        // An ID lookup needs two non-empty sides with different items; otherwise both are grouped
        // as is, with no query.
        return if (lhs.items().isEmpty() || rhs.items().isEmpty() || lhs.items() == rhs.items()) {
            Where(WhereGroup(lhs), operator, WhereGroup(rhs), text, negated)
        } else {
            // The lhs is resolved to IDs if it has an ID equals comparison, or if it has fewer items and the rhs has none.
            // Otherwise the rhs is resolved.
            val isLhsItemsSmallerThanRhs = lhs.items().size < rhs.items().size
            val containsIdFieldLhs = lhs.containsIdField()
            val containsIdFieldRhs = rhs.containsIdField()
            var leftWhereContainsIRhsField = false

            // An ID equals on the lhs wins even when the rhs also has one. For example, with lhs
            // of 1 item, rhs of 3 and no ID field on either side, the lhs is resolved. With lhs of
            // 3 and rhs of 1, the rhs is resolved.
            if (containsIdFieldLhs) {
                leftWhereContainsIRhsField = true
            } else if (isLhsItemsSmallerThanRhs && !containsIdFieldRhs) {
                leftWhereContainsIRhsField = true
            }

            // Exactly one side is replaced by an ID lookup, so each AND reaching this branch costs
            // one resolve through the content resolver.
            val firstWhereGroup = WhereGroup(
                if (leftWhereContainsIRhsField) {
                    WhereFactory.create(
                        ReservedFields.ID, Preconditions.resolve(
                            contentResolver, lhs, flag
                        )
                    )
                } else lhs
            )
            val secondWhereGroup = WhereGroup(
                if (leftWhereContainsIRhsField) rhs else {
                    WhereFactory.create(
                        ReservedFields.ID, Preconditions.resolve(
                            contentResolver, rhs, flag
                        )
                    )
                }
            )

            Where(firstWhereGroup, operator, secondWhereGroup, text, negated)
        }
    }
}
