/*
 * Shows the Britetro warning as a dialog fragment that the user cannot cancel. Its two buttons
 * forward LogOut and GoToSettings events to the view model. It answers the
 * navigate-to-call-options effect by calling the injected Navigator. updateBinding and renderState
 * are empty, so nothing on screen depends on state, and every dismissal is logged.
 */
package uk.co.prilano.horizon.ui.screens.twinningwarning.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.viewModels
import base.BaseFragment
import bottomsheet.BottomSheetShowListener
import javax.inject.Inject
import timber.log.Timber
import app.navigation.NavDirections
import app.navigation.Navigator
import twinningwarning.BritetroWarningEffect
import twinningwarning.BritetroWarningEvent
import twinningwarning.BritetroWarningState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.twinningwarning.data.BritetroWarningViewModel
import uk.co.prilano.horizon.ui.screens.twinningwarning.databinding.FragmentBritetroWarningBinding

class BritetroWarningFragment(
) : BaseFragment<FragmentBritetroWarningBinding, BritetroWarningState, BritetroWarningEvent, BritetroWarningEffect>(
    "BritetroWarning",
    FragmentBritetroWarningBinding::inflate
) {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not removal of the fragment.
     */
    override val viewModel: BritetroWarningViewModel by viewModels()

    /**
     * Lateinit: it must be injected before an effect arrives, or onEffect throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun updateBinding() {
        with(binding) { }
    }

    /**
     * Written as an exhaustive when expression, so adding a new effect type makes this fail to
     * compile until a branch is added.
     */
    override fun onEffect(effect: BritetroWarningEffect) = when (effect) {
        BritetroWarningEffect.NavigateToCallOptions -> {
            Timber.tag("BritetroWarning")
            Timber.d("Navigating to Call Options")
            navigator.navigate(this, NavDirections.CallOptions, R.id.action_open_settings, true)
        }
    }

    override fun setupListeners() {
        binding.buttonLogOut.click { viewModel.onEvent(BritetroWarningEvent.LogOut) }
        binding.buttonGoToSettings.click { viewModel.onEvent(BritetroWarningEvent.GoToSettings) }

        // dialog is null when the fragment is not shown as a dialog, so the show listener is
        // attached only when it is, and it receives that same dialog.
        dialog?.let { it.setOnShowListener(BottomSheetShowListener(it)) }
    }

    override fun renderState(state: BritetroWarningState) {
        with(binding) { }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A non-cancelable dialog ignores the back button and taps outside it, so it closes only
        // when code dismisses it.
        dialog.setCancelable(false) // Prevent screen from being cancelled
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.tag("BritetroWarning")
        // Logged for every dismissal, including ones caused by navigating away.
        Timber.i("User dismissed britetro logout warning")
    }

    companion object
}
