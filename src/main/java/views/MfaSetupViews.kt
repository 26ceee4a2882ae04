package views

import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaActivateBinding
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaRegistrationBinding

/**
 * Enables the MFA code screen's buttons again after a request.
 */
fun enableNavButtons(binding: FragmentMfaActivateBinding) {
    binding.buttonHelpLink.isEnabled = true
    binding.buttonLetsGo.isEnabled = true
}

/**
 * Enables the MFA consent screen's checkbox and buttons again after a request.
 */
fun FragmentMfaRegistrationBinding.enableAllButtons() {
    checkbox.isEnabled = true
    buttonHelpLink.isEnabled = true
    buttonLetsGo.isEnabled = true
}
