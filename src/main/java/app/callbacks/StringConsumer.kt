/*
 * Wraps a string callback and hands each invoked value straight to it.
 */
package app.callbacks

class StringConsumer(
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(p1)
    }
}
