/*
 * Supplies the hide effect each time it is invoked, taking no input.
 */
package ongoingcall

import app.call.ui.CallEffect

internal object EmptyEventProvider : () -> Any {
    override fun invoke(): Any =  CallEffect.Hide
}
