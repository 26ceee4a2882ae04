/*
 * Relays each incoming string to the callback given at construction.
 */
package app.callbacks

class StringRelay(
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
