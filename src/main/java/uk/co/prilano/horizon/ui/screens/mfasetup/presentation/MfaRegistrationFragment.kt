/*
 * Drives an MFA registration screen. Taps on the checkbox, buttons and toolbar become
 * CheckBoxAction events sent to the view model, which answers with CheckBoxState values for render
 * and RegisterAction effects for handleEffect. render sets which controls are enabled and whether
 * the error text and loading indicator show, based on the LoadResult in the state. handleEffect
 * turns each effect into navigation, a help page in a custom tab, or a long toast. Two links open
 * store pages for authenticator apps.
 */
package uk.co.prilano.horizon.ui.screens.mfasetup.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.mfa.MfaRegistrationFragmentBase
import app.ui.helpers.CustomTabsHelper
import javax.inject.Inject
import app.mfa.setup.CheckBoxAction
import app.mfa.setup.CheckBoxState
import app.mfa.setup.LoadResult
import app.mfa.setup.RegisterAction
import app.navigation.NavDirections as Destination
import app.navigation.Navigator
import androidx.navigation.fragment.findNavController
import app.udf.ViewEffect
import app.udf.ViewState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.mfasetup.data.MfaRegistrationViewModel
import uk.co.prilano.horizon.ui.screens.mfasetup.databinding.FragmentMfaRegistrationBinding
import app.udf.viewBinding
import views.enableAllButtons

/**
 * The screen name string and layout id go to the base class; viewBinding binds to that layout, so
 * the two must match.
 */
class MfaRegistrationFragment : MfaRegistrationFragmentBase<FragmentMfaRegistrationBinding, ViewState, ViewEffect, CheckBoxAction, MfaRegistrationViewModel>(
    "MfaRegistrationScreen",
    R.layout.fragment_mfa_registration,
) {
    private val viewBinding by viewBinding(FragmentMfaRegistrationBinding::bind)
    /**
     * viewModels() scopes the view model to this fragment.
     */
    override val viewModel: MfaRegistrationViewModel by viewModels()

    /**
     * Injected, so it must be set before a GoToNextScreen effect arrives; reading it earlier
     * throws.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun bindViews() = with(viewBinding) {
        checkbox.setOnCheckedChangeListener { _, checked ->
            viewModel.onEvent(CheckBoxAction.CheckBoxClicked(checked))
        }
        buttonLetsGo.setOnClickListener { viewModel.onEvent(CheckBoxAction.Accept) }
        buttonHelpLink.setOnClickListener { viewModel.onEvent(CheckBoxAction.Decline) }
        toolbar.setOnClickListener { viewModel.onEvent(CheckBoxAction.Skip) }
        // Takes a package id and builds a market URI from it. The catch reuses the same intent
        // with an https store URL for that package.
        val openPlayStore = { urlString: String ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$urlString")
            try {
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                // No store app installed: open the store page in a browser instead
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$urlString")
                startActivity(intent)
            }
        }
        microsoftLink.setOnClickListener {
            openPlayStore("com.azure.authenticator")
        }
        googleLink.setOnClickListener {
            openPlayStore("com.google.android.apps.authenticator2")
        }
        // Gives the with block, and so bindViews' expression body, the type Unit.
        Unit
    }

    override fun releaseResources() {}

    override fun render(state: ViewState) {
        // The cast throws ClassCastException if the view model emits any other ViewState type.
        val checkBoxState = state as CheckBoxState
        with(viewBinding) {
            requireContext()
            when (checkBoxState.screenState) {
                is LoadResult.ServerError -> {
                    val screenState = checkBoxState.screenState as LoadResult.ServerError
                    textError.text = screenState.message
                    enableAllButtons()
                }

                LoadResult.Ready -> {
                    textError.setText(R.string.mfa_setup_error)
                    enableAllButtons()
                }

                LoadResult.Empty -> {
                    enableAllButtons()
                }

                // Only this branch disables the checkbox and both buttons; every other branch
                // calls enableAllButtons instead.
                LoadResult.Loading -> {
                    checkbox.isEnabled = false
                    buttonHelpLink.isEnabled = false
                    buttonLetsGo.isEnabled = false
                }
            }
            // Ready and ServerError show the error text. Empty and Loading hide it, so old error
            // text stays set but is not shown.
            textError.isVisible = checkBoxState.screenState is LoadResult.Ready || checkBoxState.screenState is LoadResult.ServerError
            loading.isVisible = checkBoxState.screenState is LoadResult.Loading
                    }
    }

    override fun handleEffect(effect: ViewEffect) {
        // The effect must be a RegisterAction, or the cast throws.
        when (val action = effect as RegisterAction) {
            is RegisterAction.GoToNextScreen -> {
                // Passes the registration data from the effect on to the QR screen.
                navigator.navigate(this, Destination.MfaShowQR(action.registerMfa))
            }

            RegisterAction.Cancel -> {
                findNavController().navigateUp()
            }

            RegisterAction.Retry -> {
                CustomTabsHelper.openUrl(requireContext(), getString(R.string.mfa_help_link))
            }

            RegisterAction.Submit -> {
                Toast.makeText(requireContext().applicationContext, R.string.mfa_log_in_again, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object
}
