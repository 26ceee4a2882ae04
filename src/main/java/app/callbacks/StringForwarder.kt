/*
 * Passes every string it receives, unchanged, to the wrapped callback.
 */
package app.callbacks

class StringForwarder(
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
