/*
 * Forwards every string it is invoked with, unchanged, to the wrapped callback.
 */
package ui.callayout

class StringCallbackWrapperTwo(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
