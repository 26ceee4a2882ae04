/*
 * Function object that runs the wrapped no-argument action when invoked.
 */
package app.groupdetail

import kotlin.jvm.internal.Lambda

class NoArgActionAdapter(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        action()
    }
}
