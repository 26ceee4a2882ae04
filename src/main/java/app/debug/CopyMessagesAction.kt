/*
 * Builds a clipboard effect whose text is the current messageWSLogs list, rendered by the list's
 * own toString.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

class CopyMessagesAction(
    private val viewModel: DebugViewModel
) : () -> DebugEffect.CopyToClipboard {

    override fun invoke(): DebugEffect.CopyToClipboard =
        DebugEffect.CopyToClipboard(
            message = viewModel.state.value.messageWSLogs.toString()
        )
}
