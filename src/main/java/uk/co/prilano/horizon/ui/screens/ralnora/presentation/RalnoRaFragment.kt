/*
 * Fragment view for the britetro location screen. bindViews turns clicks, switch changes and text
 * edits into events for the view model. renderUI copies each state into the widgets, and
 * handleEffect turns effects into snackbars, navigating up or hiding the keyboard.
 */
package uk.co.prilano.horizon.ui.screens.ralnora.presentation

import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ralnora.RalnoRaBaseFragment
import ralnora.contract.BritetroEffect
import ralnora.contract.BritetroEvent
import ralnora.contract.BritetroState
import app.udf.viewBinding
import app.chat.hideKeyboard
import app.chat.showSnackbar
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.ralnora.data.RalnoRaViewModel
import uk.co.prilano.horizon.ui.screens.ralnora.databinding.FragmentRalnoRaBinding

class RalnoRaFragment :
    RalnoRaBaseFragment<FragmentRalnoRaBinding, BritetroState, BritetroEffect, BritetroEvent, RalnoRaViewModel>("RalnoRaScreen", R.layout.fragment_call_britetro) {

    /**
     * The binding is created by the delegate from this fragment's view rather than being inflated
     * here.
     */
    val viewBinding by viewBinding(FragmentRalnoRaBinding::bind)

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it outlives view
     * recreation but not the fragment.
     */
    override val viewModel: RalnoRaViewModel by viewModels()

    override fun bindViews() {
        with(viewBinding) {
            buttonSave.setOnClickListener { viewModel.onEvent(BritetroEvent.Save) }
            toolbar.setOnClickListener { viewModel.onEvent(BritetroEvent.Back) }
            buttonDeleteDevice.setOnClickListener { viewModel.onEvent(BritetroEvent.Delete) }
            // This listener also fires when renderUI changes isChecked in code, sending the
            // rendered value back as a toggle event.
            switchActive.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onEvent(BritetroEvent.ActiveToggleClicked(isChecked))
            }

            // onTextChanged runs on every edit, including setText calls made by renderUI, so each
            // keystroke becomes a NameEntered event.
            editNickname.addTextChangedListener(
                onTextChanged = { text, _, _, _ ->
                    viewModel.onEvent(BritetroEvent.NameEntered(name = text.toString()))
                }
            )
            editPhoneNumber.addTextChangedListener(
                onTextChanged = { text, _, _, _ ->
                    viewModel.onEvent(BritetroEvent.NumberEntered(number = text.toString()))
                }
            )
        }
    }

    override fun releaseResources() {
        with(viewBinding) {
        }
    }

    override fun renderUI(state: BritetroState): Unit = with(state) {
        with(viewBinding) {
            val ctx = requireContext()
            // A null title leaves the previous text in place.
            title?.let { textTitle.text = ctx.getString(it) }
            editPhoneNumber.isEnabled = isPhoneNumberEditable
            switchActive.isChecked = isSwitchActive
            buttonDeleteDevice.isVisible = isDeleteVisible
            buttonSave.isEnabled = isSaveButtonEnabled
            progressBar.isVisible = isProgressBarVisible
            // setText runs only when the text differs, so typing "ab" sends NameEntered("ab"), the
            // new state holds "ab", and the field is not reset, which keeps the cursor and stops
            // an event loop.
            if (nickName != editNickname.editableText.toString()) {
                editNickname.setText(nickName)
            }
            if (phoneNumber != editPhoneNumber.editableText.toString()) {
                editPhoneNumber.setText(phoneNumber)
            }
        }
    }

    override fun handleEffect(effect: BritetroEffect) {
        when (effect) {
            is BritetroEffect.ShowMessage -> showSnackbar(getString(effect.message), 0, false)
            is BritetroEffect.ShowCustomMessage -> showSnackbar(effect.message, 0, false)
            // navigateUp leaves this screen for the previous destination in the back stack.
            BritetroEffect.Dismiss -> findNavController().navigateUp()
            BritetroEffect.Cancel -> hideKeyboard(null)
        }
    }

    companion object
}
