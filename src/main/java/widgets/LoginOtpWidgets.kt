package widgets

import uk.co.prilano.horizon.ui.screens.login.databinding.FragmentLoginOtpBinding

/**
 * Enables the one-time code screen's inputs again after a request.
 */
fun FragmentLoginOtpBinding.setButtonsEnabled() {
    buttonHelpLink.isEnabled = true
    buttonLetsGo.isEnabled = true
    inputTotp.isEnabled = true
}
