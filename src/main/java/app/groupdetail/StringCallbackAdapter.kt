/*
 * Function object that hands each string it receives straight to the wrapped callback.
 */
package app.groupdetail

import kotlin.jvm.internal.Lambda

class StringCallbackAdapter(val callback: (String) -> Unit) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
