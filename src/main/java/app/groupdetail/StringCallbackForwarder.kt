/*
 * Forwards every string it is invoked with to the wrapped callback, unchanged.
 */
package app.groupdetail

import kotlin.jvm.internal.Lambda

class StringCallbackForwarder(val callback: (String) -> Unit) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
