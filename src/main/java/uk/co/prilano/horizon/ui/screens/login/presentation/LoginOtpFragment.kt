/*
 * Runs the one-time-password step of login as a thin view over LoginOtpViewModel. Button taps and
 * text edits become TotpEvent values sent through viewModel.onEvent. The fragment overrides
 * renderState, which maps a TotpState outcome to error text, enabled controls and a loading
 * indicator, and handleEffect, which turns ScreenNavigation effects into navigation or opening a
 * help link.
 */
package uk.co.prilano.horizon.ui.screens.login.presentation

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import browser.openUrl
import app.search3.HiltLoginOtpFragment
import app.search3.TextChangeDispatcher
import dagger.hilt.android.AndroidEntryPoint
import app.udf.viewBinding
import app.chat.hideKeyboard
import javax.inject.Inject
import app.navigation.Navigator
import app.login.LoginOutcome
import app.login.ScreenNavigation
import app.login.TotpEvent
import app.login.TotpState
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.login.data.LoginOtpViewModel
import uk.co.prilano.horizon.ui.screens.login.databinding.FragmentLoginOtpBinding
import widgets.setButtonsEnabled

@AndroidEntryPoint
class LoginOtpFragment : HiltLoginOtpFragment<FragmentLoginOtpBinding, ViewState, ViewEffect, TotpEvent, LoginOtpViewModel>(TAG, R.layout.fragment_login_otp) {

    @Inject
    lateinit var navigator: Navigator

    private val viewBinding by viewBinding(FragmentLoginOtpBinding::bind)
    /**
     * Scoped to this fragment by viewModels(), so the state lives only as long as this screen's
     * instance.
     */
    override val viewModel: LoginOtpViewModel by viewModels()

    override fun handleEffect(effect: ViewEffect) {
        // The cast is a precondition: any effect other than ScreenNavigation throws
        // ClassCastException here.
        effect as ScreenNavigation
        when (effect) {
            is ScreenNavigation.GoToNextScreen -> {
                // Pops the login destination inclusively before navigating, so Back from the next
                // screen cannot land on the login flow.
                findNavController().popBackStack(R.id.destination_login, true)
                navigator.navigate(this@LoginOtpFragment, effect.destination, popBackToInclusive = true)
            }

            ScreenNavigation.Dismiss -> {
                // Dismiss opens the MFA help link in a browser rather than navigating inside the
                // app.
                openUrl(
                    requireContext(),
                    getString(R.string.mfa_help_link)
                )
            }
        }
    }

    override fun renderState(state: ViewState) {
        state as TotpState

        with(viewBinding) {
            // Fails fast when the fragment is not attached
            requireContext()

            when (state.screenState) {
                LoginOutcome.Unauthorized -> setButtonsEnabled()
                LoginOutcome.Success -> setButtonsEnabled()
                // Timeout disables the help link, the submit button and the input together, and is
                // the only outcome that shows the loading indicator (set below).
                LoginOutcome.Timeout -> {
                    buttonHelpLink.isEnabled = false
                    buttonLetsGo.isEnabled = false
                    inputTotp.isEnabled = false
                }
                LoginOutcome.Offline -> {
                    textError.setText(R.string.mfa_activate_error)
                    setButtonsEnabled()
                }
                LoginOutcome.Locked -> {
                    textError.setText(R.string.mfa_locked_error)
                    setButtonsEnabled()
                }
                is LoginOutcome.ServerError -> {
                    // The server's own message is shown as-is instead of a string resource.
                    textError.text = state.screenState.message
                    setButtonsEnabled()
                }
                LoginOutcome.Unknown -> {
                    textError.setText(R.string.error_generic)
                    setButtonsEnabled()
                }
            }
            // The error text shows only for these four outcomes.
            textError.isVisible = state.screenState is LoginOutcome.ServerError ||
                state.screenState == LoginOutcome.Offline ||
                state.screenState == LoginOutcome.Locked ||
                state.screenState == LoginOutcome.Unknown
            loading.isVisible = state.screenState == LoginOutcome.Timeout
        }
    }

    override fun bindViews() {
        with(viewBinding) {
            buttonLetsGo.setOnClickListener {
                hideKeyboard()
                viewModel.onEvent(TotpEvent.TotpSubmit)
            }

            buttonHelpLink.setOnClickListener {
                hideKeyboard()
                viewModel.onEvent(TotpEvent.TotpCancel)
            }

            // Every text change sends the current value as TotpChanged, so the view model always
            // holds the latest input before TotpSubmit.
            editTotp.addTextChangedListener(TextChangeDispatcher {
                viewModel.onEvent(TotpEvent.TotpChanged(it))
            })
        }
    }

    override fun releaseResources() {
        // Nothing to do
    }

    companion object {
        /**
         * Passed to the base class constructor along with the layout.
         */
        private const val TAG = "LoginOtpScreen"
    }
}
