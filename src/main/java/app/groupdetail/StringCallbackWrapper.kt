/*
 * Wraps a string callback so that invoking this object calls it with the same value.
 */
package app.groupdetail

import kotlin.jvm.internal.Lambda

class StringCallbackWrapper(val callback: (String) -> Unit) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
