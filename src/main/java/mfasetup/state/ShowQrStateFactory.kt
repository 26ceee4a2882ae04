/*
 * Builds a copy-to-clipboard action from the shared secret in the current state, read at invoke
 * time; a null secret becomes an empty string.
 */
package mfasetup.state

import app.mfa.setup.ClipboardAction
import app.mfa.setup.SharedSecretState
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaShowQRViewModel

class ShowQrStateFactory(private val viewModel: MfaShowQRViewModel) : Factory<ClipboardAction> {
    override fun invoke(): ClipboardAction =
        ClipboardAction.CopyToClipboard((viewModel.getState() as SharedSecretState).sharedSecret.orEmpty())
}
