/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package app.callbacks

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
