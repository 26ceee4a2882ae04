/*
 * Shows the shared secret and QR code for authenticator registration. It builds its state once,
 * from the RegisterMfa stored under "registerMfa" in the SavedStateHandle. The qrCode text is
 * Base64-decoded into bytes and kept alongside sharedSecret. handleEvent never changes state:
 * every action only plays an effect, and only Next also logs analytics.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.data

import app.analytics.Logger2
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber
import app.mfa.setup.FlowAction
import app.mfa.setup.SharedSecretState
import app.mfa.setup.ClipboardAction
import app.udf.UdfViewModel
import mfasetup.state.ShowIdleQrEffect
import mfasetup.state.ShowMfaEffect
import mfasetup.state.ShowQrEffect
import mfasetup.state.ShowQrStateFactory
import uk.co.prilano.horizon.domain.entities.QRCodeParsingError
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

@HiltViewModel
class MfaShowQRViewModel @Inject constructor(
    private val analytics: Logger2,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<SharedSecretState, FlowAction, ClipboardAction>(
    viewModelName = "MfaShowQR",
    initialState = savedStateHandle.get<RegisterMfa?>("registerMfa").let { mfa: RegisterMfa? ->
        if (mfa == null) {
            // Without a saved RegisterMfa, the screen starts from an empty SharedSecretState.
            SharedSecretState()
        } else {
            try {
                // Android's Base64.decode throws IllegalArgumentException on malformed input. In
                // that case QRCodeParsingError is logged and the empty state is used, so
                // construction does not fail.
                SharedSecretState(mfa.sharedSecret, Base64.decode(mfa.qrCode, Base64.DEFAULT))
            } catch (e: IllegalArgumentException) {
                Timber.tag("MfaQRView")
                Timber.e(QRCodeParsingError())
                SharedSecretState()
            }
        }
    }
) {
    override fun handleEvent(event: FlowAction) {
        when (event) {
            FlowAction.Start -> {
                // Hands the current secret to the view to copy.
                playEffect(ShowQrStateFactory(this))
            }
            FlowAction.Close -> {
                playEffect(ShowQrEffect)
            }
            FlowAction.Next -> {
                analytics.logButtonPress("continue", viewModelName)
                playEffect(ShowIdleQrEffect)
            }
            FlowAction.Reset -> {
                playEffect(ShowMfaEffect)
            }
        }
    }
}
