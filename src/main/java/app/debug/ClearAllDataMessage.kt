/*
 * A function object whose every call builds a new ShowMessage effect with fixed text.
 */
package app.debug

internal object ClearAllDataMessage : () -> DebugEffect {
    override fun invoke(): DebugEffect.ShowMessage {
        return DebugEffect.ShowMessage("Data Cleared & Logged Out")
    }
}
