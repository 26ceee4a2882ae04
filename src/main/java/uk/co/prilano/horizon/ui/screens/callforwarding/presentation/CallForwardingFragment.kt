/*
 * Runs a call-forwarding settings screen as a one-way loop. bindViews wires the toolbar, the four
 * switches, the four number fields, the save button and the rings dropdown so that each user
 * change is sent to the view model as an intent. renderUI redraws visibility, checked, enabled and
 * text values from each state it receives. handleEffect carries out one-off effects: a snackbar,
 * back navigation or hiding the keyboard. The dropdown adapter lives in the shared
 * ArrayAdapterHolder; bindViews sets it and releaseResources clears it.
 */
package uk.co.prilano.horizon.ui.screens.callforwarding.presentation

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.calls.settings.ArrayAdapterHolder
import app.calls.settings.CallForwardingFragmentBase
import app.callforward.CallForwardEffect as CallForwardingEffect
import app.callforward.CallForwardIntent as CallForwardingIntent
import app.callforward.CallForwardState as CallForwardingState
import app.chat.hideKeyboard
import app.chat.showSnackbar
import app.udf.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel
import uk.co.prilano.horizon.ui.screens.callforwarding.databinding.FragmentCallForwardingBinding

/**
 * Passes the base class a screen name string and the layout that the binding is later bound to.
 */
@AndroidEntryPoint
class CallForwardingFragment : CallForwardingFragmentBase<FragmentCallForwardingBinding, CallForwardingState, CallForwardingEffect, CallForwardingIntent, CallForwardingViewModel>(
    "CallForwardingScreen",
    R.layout.fragment_call_forwarding
) {

    private val viewBinding by viewBinding(FragmentCallForwardingBinding::bind)
    override val viewModel: CallForwardingViewModel by viewModels()

    /**
     * Clears the shared holder so it stops referencing an ArrayAdapter built with this fragment's
     * context; the binding itself is not used here.
     */
    override fun releaseResources() {
        viewBinding.apply {
            ArrayAdapterHolder.adapter = null
        }
    }

    override fun handleEffect(effect: CallForwardingEffect) {
        when (effect) {
            is CallForwardingEffect.ShowMessage -> {
                // The effect carries a string resource id, which getString resolves before it is
                // shown.
                showSnackbar(getString(effect.message), 0, false)
            }

            CallForwardingEffect.NavigateBack -> {
                findNavController().navigateUp()
            }

            CallForwardingEffect.ClearFocus -> {
                // If the fragment has no view or nothing has focus, null is passed on to
                // hideKeyboard.
                hideKeyboard(view?.findFocus())
            }
        }
    }

    override fun bindViews() {
        viewBinding.apply {
            val context = requireContext()
            toolbar.setOnClickListener {
                viewModel.onEvent(CallForwardingIntent.BackNavigation)
            }
            // A CompoundButton calls this listener whenever its checked state changes, including
            // when renderUI sets isChecked, so a state-driven change is also reported back as an
            // intent.
            switchAlways.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(CallForwardingIntent.AlwaysSwitchedChanged(isChecked))
            }
            switchWhenBusy.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(CallForwardingIntent.WhenBusySwitchedChanged(isChecked))
            }
            switchWhenNoAnswer.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(CallForwardingIntent.WhenNoAnswerSwitchedChanged(isChecked))
            }
            switchWhenNotReachable.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(CallForwardingIntent.WhenNotReachableSwitchedChanged(isChecked))
            }
            buttonSave.setOnClickListener {
                viewModel.onEvent(CallForwardingIntent.SaveButtonClicked)
            }

            // Ring counts run from 2 to 7, so index 2 in the list is "4".
            val noOfRingsArray = listOf("2", "3", "4", "5", "6", "7")
            ArrayAdapterHolder.adapter = ArrayAdapter(
                context, R.layout.item_no_of_rings, noOfRingsArray
            )
            (inputWhenNoAnswerNoOfRings.editText as? AutoCompleteTextView)?.apply {
                ArrayAdapterHolder.adapter?.let { adapter ->
                    setAdapter(adapter)
                    // Shows "4" as the starting value; the false argument skips filtering, so the
                    // dropdown still lists all six options. No intent is sent for this default.
                    setText(adapter.getItem(2), false)
                    setOnItemClickListener { _, _, position, _ ->
                        val selectedItem = adapter.getItem(position)?.toInt() ?: return@setOnItemClickListener
                        viewModel.onEvent(CallForwardingIntent.NoAnswerNumberOfRingsDefined(selectedItem))
                    }
                }
            }

            // Text watchers fire on every edit, including setText calls from renderUI, which is
            // why renderUI compares before writing.
            editAlways.addTextChangedListener {
                viewModel.onEvent(CallForwardingIntent.AlwaysNumberDefined(it.toString()))
            }
            editWhenBusyNumber.addTextChangedListener {
                viewModel.onEvent(CallForwardingIntent.BusyNumberDefined(it.toString()))
            }
            editWhenNoAnswer.addTextChangedListener {
                viewModel.onEvent(CallForwardingIntent.NoAnswerNumberDefined(it.toString()))
            }
            editWhenNotReachable.addTextChangedListener {
                viewModel.onEvent(CallForwardingIntent.NotReachableNumberDefined(it.toString()))
            }
        }
    }

    override fun renderUI(state: CallForwardingState) {
        viewBinding.apply {
            // The spinner is shown only while a save runs.
            progressBar.isVisible = state.isSaveInProgress
            textAlwaysNumber.isVisible = state.isAlwaysEnabled
            inputAlways.isVisible = state.isAlwaysEnabled

            // With "always" forwarding on, its number field is shown and the three conditional
            // switches and their dividers are hidden. For example, isAlwaysEnabled = true hides
            // switchWhenBusy, switchWhenNoAnswer and switchWhenNotReachable.
            dividerAlways.isVisible = !state.isAlwaysEnabled
            dividerWhenBusy.isVisible = !state.isAlwaysEnabled
            switchWhenBusy.isVisible = !state.isAlwaysEnabled
            dividerWhenNoAnswer.isVisible = !state.isAlwaysEnabled
            switchWhenNoAnswer.isVisible = !state.isAlwaysEnabled
            dividerWhenNotReachable.isVisible = !state.isAlwaysEnabled
            switchWhenNotReachable.isVisible = !state.isAlwaysEnabled

            // State toggle
            switchAlways.isChecked = state.isAlwaysEnabled
            switchWhenBusy.isChecked = state.isWhenBusyEnabled
            switchWhenNoAnswer.isChecked = state.isWhenNoAnswerEnabled
            switchWhenNotReachable.isChecked = state.isWhenNotReachableEnabled

            // Each condition's label and input appear only when its flag is on; "no answer" also
            // shows the ring-count picker.
            textWhenBusyNumber.isVisible = state.isWhenBusyEnabled
            inputWhenBusyNumber.isVisible = state.isWhenBusyEnabled
            textWhenNoAnswer.isVisible = state.isWhenNoAnswerEnabled
            inputWhenNoAnswer.isVisible = state.isWhenNoAnswerEnabled
            textWhenNoAnswerNoOfRings.isVisible = state.isWhenNoAnswerEnabled
            inputWhenNoAnswerNoOfRings.isVisible = state.isWhenNoAnswerEnabled
            textWhenNotReachable.isVisible = state.isWhenNotReachableEnabled
            inputWhenNotReachable.isVisible = state.isWhenNotReachableEnabled

            // Button state
            buttonSave.isEnabled = state.isSaveEnabled
            // The switches lock while a save is in progress. The save button follows isSaveEnabled
            // instead.
            switchAlways.isEnabled = !state.isSaveInProgress
            switchWhenBusy.isEnabled = !state.isSaveInProgress
            switchWhenNoAnswer.isEnabled = !state.isSaveInProgress
            switchWhenNotReachable.isEnabled = !state.isSaveInProgress

            // Writing only when the text differs stops the watcher from echoing an unchanged value
            // back to the view model, and avoids resetting the cursor while the user types.
            if (editAlways.text.toString() != state.alwaysNumber) {
                editAlways.setText(state.alwaysNumber)
            }
            if (editWhenBusyNumber.text.toString() != state.busyNumber) {
                editWhenBusyNumber.setText(state.busyNumber)
            }
            if (editWhenNoAnswer.text.toString() != state.noAnswerNumber) {
                editWhenNoAnswer.setText(state.noAnswerNumber)
            }
            if (editWhenNotReachable.text.toString() != state.notReachableNumber) {
                editWhenNotReachable.setText(state.notReachableNumber)
            }
            // Compares as strings, so state 5 against a field showing "4" rewrites the picker to
            // 5. The false argument keeps the dropdown unfiltered.
            if (state.noAnswerNoOfRingsNumber.toString() != editWhenNoAnswerNoOfRings.text.toString()) {
                (inputWhenNoAnswerNoOfRings.editText as? AutoCompleteTextView)?.setText(state.noAnswerNoOfRingsNumber, false)
            }
        }
    }

    companion object
}
