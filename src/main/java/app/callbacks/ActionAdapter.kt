/*
 * Wraps a no-argument action and runs it each time it is invoked.
 */
package app.callbacks

class ActionAdapter(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
