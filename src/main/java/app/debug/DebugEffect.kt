/*
 * Defines the one-shot UI effects: show a message, copy text to the clipboard, or dismiss.
 */
package app.debug

import app.udf.ViewEffect

/**
 * Effects for UI
 */
sealed class DebugEffect: ViewEffect {

    data class ShowMessage(
        val message: String
    ): DebugEffect()

    data class CopyToClipboard(
        val message: String
    ): DebugEffect()

    object DismissEffect : DebugEffect()
}
