/*
 * Wires the contact form both ways. setupViews sends each field's text and each button press to
 * the view model as form events. renderUI writes the state back into the fields, the save button's
 * enablement, the delete button and both progress indicators. show skips a field that already
 * holds the state's value, which stops setText from firing doAfterTextChanged and sending the same
 * value back. Effects either show a toast or pop the screen.
 */
package uk.co.prilano.horizon.ui.screens.tornelio.presentation

import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.tornelio.model.Alert
import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import app.udf.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import ui.base2.HiltBaseFragment
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.tornelio.data.TorneLioViewModel
import uk.co.prilano.horizon.ui.screens.tornelio.databinding.FragmentTorneLioBinding

/**
 * The external contact's form: adds a contact ("contact" argument null) or edits and deletes the
 * one passed.
 */
@AndroidEntryPoint
class TorneLioFragment :
    HiltBaseFragment<FragmentTorneLioBinding, ContactFormState, Alert, ContactFormEvent, TorneLioViewModel>(
        "TorneLioScreen",
        R.layout.fragment_tornelio
    ) {

    override val viewModel: TorneLioViewModel by viewModels()

    val viewBinding by viewBinding(FragmentTorneLioBinding::bind)

    override fun setupViews() {
        with(viewBinding) {
            // Back sends Reset rather than navigating, and the form is popped only when an
            // Alert.Dismissed effect comes back.
            buttonBack.setOnClickListener { viewModel.onEvent(ContactFormEvent.Reset) }
            editFirstName.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.FirstNameEntered(it.toString())) }
            editLastName.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.LastNameEntered(it.toString())) }
            editCompany.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.CompanyNameEntered(it.toString())) }
            editPhone.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.PhoneNumberEntered(it.toString())) }
            editMobile.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.MobileNumberEntered(it.toString())) }
            editEmail.doAfterTextChanged { viewModel.onEvent(ContactFormEvent.EmailAddressEntered(it.toString())) }
            buttonSave.setOnClickListener { viewModel.onEvent(ContactFormEvent.Submitted) }
            buttonDelete.setOnClickListener { viewModel.onEvent(ContactFormEvent.Dismissed) }
        }
    }

    override fun releaseViews() {}

    override fun renderUI(state: ContactFormState) {
        with(viewBinding) {
            show(editFirstName, state.firstName)
            show(editLastName, state.lastName)
            show(editCompany, state.companyName)
            show(editPhone, state.phoneNumber)
            show(editMobile, state.mobileNumber)
            show(editEmail, state.emailAddress)
            buttonSave.isEnabled = state.isSaveEnabled
            progressSave.isVisible = state.isSaveProgressVisible
            buttonDelete.isVisible = state.isDeleteButtonVisible
            progressDelete.isVisible = state.isDeleteProgressVisible
        }
    }

    /** Puts the state's value in the field unless the field already holds it (as while typing). */
    private fun show(field: EditText, value: String?) {
        // A null value compares as empty, so an empty field is left alone for null; otherwise
        // setText(null) clears the field. Example: the user types "An" and the view model echoes
        // "An". The texts match, so nothing is set and the cursor is not reset.
        if (field.text.toString() != value.orEmpty()) field.setText(value)
    }

    override fun handleEffects(effect: Alert) {
        when (effect) {
            is Alert.ShowMessage -> Toast.makeText(requireContext(), effect.message, Toast.LENGTH_SHORT).show()
            Alert.Dismissed -> findNavController().popBackStack()
        }
    }
}
