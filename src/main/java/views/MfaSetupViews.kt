package views

import app.errorreport.ErrorReportUtils
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaActivateBinding
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaRegistrationBinding

/** The MFA screens' button enablers under the names the fragments call; ErrorReportUtils holds them. */
fun enableNavButtons(binding: FragmentMfaActivateBinding) = ErrorReportUtils.enableNavButtons(binding)

fun FragmentMfaRegistrationBinding.enableAllButtons() = ErrorReportUtils.enableAllButtons(this)
