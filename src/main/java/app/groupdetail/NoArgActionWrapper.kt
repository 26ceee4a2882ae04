/*
 * Wraps a no-argument action so that invoking this object runs it.
 */
package app.groupdetail

import kotlin.jvm.internal.Lambda

class NoArgActionWrapper(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        action()
    }
}
