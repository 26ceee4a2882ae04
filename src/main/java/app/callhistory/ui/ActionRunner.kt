/*
 * Wraps a no-argument action as a function object that runs it when invoked.
 */
package app.callhistory.ui

class ActionRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
