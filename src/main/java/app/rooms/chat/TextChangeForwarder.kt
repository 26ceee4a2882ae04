/*
 * Wraps a string callback and passes every text to it unchanged.
 */
package app.rooms.chat

internal class TextChangeForwarder(
    private val listener: (log: String) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        listener(text)
    }
}
