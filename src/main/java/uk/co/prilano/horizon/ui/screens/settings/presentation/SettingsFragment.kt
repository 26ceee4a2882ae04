/*
 * Hosts the settings screen. bindViews wires toolbar and button clicks to SettingsEvent values on
 * SettingsViewModel, which answers with SettingsEffect values that handleEffect turns into a
 * snackbar or navigation. onResume sends ResumeScreen each time the screen returns to the
 * foreground, so the view model can post its app-wide events.
 */
package uk.co.prilano.horizon.ui.screens.settings.presentation

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import settings.SettingsBaseFragment
import app.navigation.Navigator
import app.navigation.NavDirections as Screen
import settings.SettingsEffect
import settings.SettingsEvent
import settings.SettingsState
import app.chat.showSnackbar
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.ViewEvent
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.calloptions.databinding.FragmentSettingsBinding
import uk.co.prilano.horizon.ui.screens.settings.data.SettingsViewModel
import app.udf.viewBinding

class SettingsFragment : SettingsBaseFragment<FragmentSettingsBinding, SettingsState, SettingsEffect, ViewEvent, SettingsViewModel>(
    "SettingsScreen",
    R.layout.fragment_settings
) {

    /**
     * Created through FragmentSettingsBinding::bind, so it binds an existing view rather than
     * inflating one.
     */
    val viewBinding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)

    override val viewModel: SettingsViewModel by viewModels()

    /**
     * Must be assigned before either navigation effect arrives, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator

    override fun bindViews() {
        viewBinding.apply {
            toolbar.setOnClickListener {
                viewModel.onEvent(SettingsEvent.BackClicked)
            }
            buttonRingtone.setOnClickListener {
                viewModel.onEvent(SettingsEvent.RingtoneClicked)
            }
            buttonCallOptions.setOnClickListener {
                viewModel.onEvent(SettingsEvent.CallOptionsClicked)
            }
        }
    }

    override fun renderUI(state: SettingsState) {
        state as SettingsState
        viewBinding.apply {
        }
    }

    override fun handleEffect(effect: SettingsEffect) {
        when (effect) {

            is SettingsEffect.ShowMessage -> {
                // effect.message is a string resource id, which getString resolves before the
                // snackbar is shown.
                showSnackbar(getString(effect.message), 0, false)
            }

            SettingsEffect.NavigateBack -> {
                // Back goes through the navigation controller's up action rather than to a fixed
                // destination.
                findNavController().navigateUp()
            }

            SettingsEffect.NavigateToCallOptions -> {
                navigator.navigate(this@SettingsFragment, Screen.CallOptions)
            }

            SettingsEffect.NavigateToRingtone -> {
                navigator.navigate(this@SettingsFragment, Screen.Ringtone)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume, so the event follows the base fragment's own resume
        // handling.
        viewModel.onEvent(SettingsEvent.ResumeScreen)
    }

    override fun releaseResources() {
        viewBinding.apply {
        }
    }

    companion object
}
