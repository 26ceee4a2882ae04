/*
 * One-off clipboard effects, where only CopyToClipboard carries data: the text to copy.
 */
package app.mfa.setup

import app.udf.ViewEffect

sealed class ClipboardAction : ViewEffect {
    object Idle : ClipboardAction()

    object Cleared : ClipboardAction()

    object Copied : ClipboardAction()

    data class CopyToClipboard(val text: String) : ClipboardAction()
}
