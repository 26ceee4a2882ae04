/*
 * Hosts the one-time-code screen, linking its views to MfaActivateViewModel. bindViews sends each
 * click or text change as a TotpAction. render casts the state to TotpState and sets the buttons,
 * error text and progress indicator from its screenState. handleEffect casts each effect to
 * SetupAction and either navigates or opens the help link. Each click handler hides the keyboard
 * before sending its action.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.presentation

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.helpers.CustomTabsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.chat.hideKeyboard
import app.mfa.MfaActivateFragmentBase
import app.mfa.TextChangeListener
import app.navigation.NavDirections
import app.navigation.Navigator
import app.mfa.setup.SetupAction
import app.mfa.setup.SetupResult
import app.mfa.setup.TotpAction
import app.mfa.setup.TotpState
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.viewBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaActivateViewModel
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaActivateBinding
import views.enableNavButtons

@AndroidEntryPoint
class MfaActivateFragment : MfaActivateFragmentBase<FragmentMfaActivateBinding, ViewState, ViewEffect, TotpAction, MfaActivateViewModel>(
    "MfaActivateScreen",
    R.layout.fragment_mfa_activate
) {
    private val viewBinding by viewBinding(FragmentMfaActivateBinding::bind)
    override val viewModel: MfaActivateViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    override fun handleEffect(effect: ViewEffect) {
        // Only SetupAction effects are expected here; any other effect type makes the cast throw
        // ClassCastException.
        effect as SetupAction
        when (effect) {
            is SetupAction.Confirm -> navigator.navigate(this, NavDirections.MfaCompleted)
            // Reached from the help link button, whose click sends TotpClear.
            SetupAction.Retry -> CustomTabsHelper.openUrl(requireContext(), getString(R.string.mfa_help_link))
            // Reached from a toolbar click, which sends TotpResend.
            SetupAction.Cancel -> findNavController().navigateUp()
        }
    }

    override fun releaseResources() {}

    override fun bindViews() {
        with(viewBinding) {
            val confirmAction = { hideKeyboard(); viewModel.onEvent(TotpAction.TotpSubmit) }
            val cancelAction = { hideKeyboard(); viewModel.onEvent(TotpAction.TotpClear) }
            val helpAction = { hideKeyboard(); viewModel.onEvent(TotpAction.TotpResend) }
            // Text changes skip hideKeyboard, so the keyboard stays open while typing. Each change
            // sends the listener's string, which the view model filters down to digits.
            val totpUpdateAction: (String) -> Unit = { viewModel.onEvent(TotpAction.TotpChanged(it)) }

            toolbar.setOnClickListener { helpAction() }
            buttonLetsGo.setOnClickListener { confirmAction() }
            buttonHelpLink.setOnClickListener { cancelAction() }
            editTotp.addTextChangedListener(TextChangeListener(totpUpdateAction))
        }
    }

    override fun render(state: ViewState) {
        state as TotpState
        with(viewBinding) {
            requireContext()
            when (state.screenState) {
                SetupResult.Success -> {
                    enableNavButtons(this)
                }
                SetupResult.Loading -> {
                    // While loading, both buttons are disabled so no second submit or help tap can
                    // be sent. The other branches call enableNavButtons instead.
                    buttonHelpLink.isEnabled = false
                    buttonLetsGo.isEnabled = false
                }
                SetupResult.Idle -> {
                    textError.setText(R.string.mfa_activate_error)
                    enableNavButtons(this)
                }
                is SetupResult.ServerError -> {
                    textError.text = state.screenState.message
                    enableNavButtons(this)
                }
            }
            // The error text is shown only for Idle and ServerError, the two branches above that
            // set it. For Success and Loading it is hidden but keeps its last text.
            textError.visibility =
                if (state.screenState is SetupResult.ServerError || state.screenState == SetupResult.Idle) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            loading.visibility = if (state.screenState == SetupResult.Loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    companion object
}
