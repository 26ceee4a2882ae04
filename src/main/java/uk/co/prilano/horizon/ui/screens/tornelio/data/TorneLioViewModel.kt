/*
 * Drives a contact edit form: the starting state is built from a Contact read from the saved state
 * under "contact", or left empty when there is none. Each field-entry event copies the new text
 * into state and recomputes whether save is enabled through hasUnsavedChanges. The same check
 * guards the submit event, which sets a progress flag and launches the save continuation on
 * viewModelScope. The dismiss event does the same for delete, and the reset event logs a button
 * press and plays the Dismissed effect.
 */
package uk.co.prilano.horizon.ui.screens.tornelio.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.tornelio.model.Alert as ContactFormEffect
import app.tornelio.model.ContactFormEvent
import app.tornelio.model.ContactFormState
import app.tornelio.updates.DeleteContactContinuation
import app.tornelio.updates.SaveContactContinuation
import favorites4.FavoritesProvider
import kotlinx.coroutines.launch
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.Contact

class TorneLioViewModel(
    private val analytics: Logger2,
    val favouritesProvider: FavoritesProvider,
    savedStateHandle: SavedStateHandle,
) :
    UdfViewModel<ContactFormState, ContactFormEvent, ContactFormEffect>(
        viewModelName = "TorneLio",
        initialState = createInitialState(savedStateHandle.get<Contact>("contact")),
    ) {

    companion object {
        fun createInitialState(contact: Contact?): ContactFormState =
            if (contact == null) {
                ContactFormState()
            } else {
                // With a stored contact the form starts equal to it, so save stays disabled until
                // a field changes, and delete is shown because there is something to delete.
                ContactFormState(
                    initialContact = contact,
                    firstName = contact.firstName,
                    lastName = contact.lastName,
                    companyName = contact.correspondence.companyName,
                    phoneNumber = contact.correspondence.phoneNumber,
                    mobileNumber = contact.correspondence.mobileNumber,
                    emailAddress = contact.correspondence.emailAddress,
                    isSaveEnabled = false,
                    isSaveProgressVisible = false,
                    isDeleteButtonVisible = true,
                    isDeleteProgressVisible = false,
                )
            }
    }

    // True when the required fields are filled in and the form differs from the stored contact (or there is none).
    fun hasUnsavedChanges(
        firstName: String? = state.value.firstName,
        lastName: String? = state.value.lastName,
        phoneNumber: String? = state.value.phoneNumber,
        companyName: String? = state.value.companyName,
        mobileNumber: String? = state.value.mobileNumber,
        emailAddress: String? = state.value.emailAddress,
    ): Boolean {
        // Blank counts as missing, so a first name of only spaces keeps save disabled; company,
        // mobile and email are optional.
        val hasMandatoryValues = !firstName.isNullOrBlank() &&
            !phoneNumber.isNullOrBlank() &&
            !lastName.isNullOrBlank()
        // With no stored contact every complete form counts as changed. Otherwise one differing
        // field is enough, compared as nullable strings, so null and "" count as different.
        val hasChanged = state.value.initialContact?.let {
            firstName != it.firstName ||
                lastName != it.lastName ||
                phoneNumber != it.correspondence.phoneNumber ||
                companyName != it.correspondence.companyName ||
                mobileNumber != it.correspondence.mobileNumber ||
                emailAddress != it.correspondence.emailAddress
        } ?: true

        // For example, with stored first name "Ann", typing "Anne" gives true, and typing "Ann"
        // again gives false.
        return hasMandatoryValues && hasChanged
    }

    /** The form's save: updates the stored contact, or adds one when there is none. */
    private suspend fun FavoritesProvider.saveContact(firstName: String, lastName: String, phoneNumber: String) =
        SaveContactContinuation(this@TorneLioViewModel, firstName, lastName, phoneNumber)

    /** Deletes the stored contact (DELETE contacts/{id}). */
    private suspend fun FavoritesProvider.deleteContact(contact: Contact) =
        DeleteContactContinuation(this@TorneLioViewModel, contact)

    override fun onEvent(event: ContactFormEvent) {
        when (event) {
            ContactFormEvent.Reset -> {
                Timber.tag(viewModelName).d("Back button clicked")
                // The analytics button name is the view model name with "_back" appended; state is
                // not touched.
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                playEffect { ContactFormEffect.Dismissed }
            }

            ContactFormEvent.Submitted -> {
                if (hasUnsavedChanges()) {
                    // Copying into locals lets the null check smart-cast them to String for the
                    // save call. It also fixes the values sent, even if state changes before the
                    // coroutine runs.
                    val firstName = state.value.firstName
                    val lastName = state.value.lastName
                    val phoneNumber = state.value.phoneNumber
                    if (firstName != null && lastName != null && phoneNumber != null) {
                        // The flag is set before launching so the UI shows progress at once; this
                        // handler never clears it.
                        updateState { copy(isSaveProgressVisible = true) }
                        viewModelScope.launch {
                            favouritesProvider.saveContact(firstName, lastName, phoneNumber)
                        }
                    } else {
                        Timber.e("User should not be able to click save without required details")
                    }
                } else {
                    Timber.e("User should not be able to click save without required details")
                }
            }

            ContactFormEvent.Dismissed -> {
                // Only a form opened on a stored contact can delete; for a new form this just logs
                // a warning.
                val contact = state.value.initialContact
                if (contact != null) {
                    updateState { copy(isDeleteProgressVisible = true) }
                    viewModelScope.launch {
                        favouritesProvider.deleteContact(contact)
                    }
                } else {
                    Timber.tag(viewModelName).w("Deleting a contact is not possible if they do not exist")
                }
            }

            is ContactFormEvent.FirstNameEntered -> updateState {
                // The defaults of hasUnsavedChanges read state.value, which still holds the old
                // state inside this copy. The new value must therefore be passed explicitly, or
                // the check would lag one keystroke behind.
                copy(
                    firstName = event.firstName,
                    isSaveEnabled = hasUnsavedChanges(firstName = event.firstName),
                )
            }
            is ContactFormEvent.LastNameEntered -> updateState {
                copy(
                    lastName = event.lastName,
                    isSaveEnabled = hasUnsavedChanges(lastName = event.lastName),
                )
            }
            is ContactFormEvent.CompanyNameEntered -> updateState {
                copy(
                    companyName = event.companyName,
                    isSaveEnabled = hasUnsavedChanges(companyName = event.companyName),
                )
            }
            is ContactFormEvent.PhoneNumberEntered -> updateState {
                // Phone is mandatory, so clearing it here disables save even when other fields
                // differ from the stored contact.
                copy(
                    phoneNumber = event.phoneNumber,
                    isSaveEnabled = hasUnsavedChanges(phoneNumber = event.phoneNumber),
                )
            }
            is ContactFormEvent.MobileNumberEntered -> updateState {
                copy(
                    mobileNumber = event.mobileNumber,
                    isSaveEnabled = hasUnsavedChanges(mobileNumber = event.mobileNumber),
                )
            }
            is ContactFormEvent.EmailAddressEntered -> updateState {
                // Email is optional: changing only this field can still enable save once the three
                // mandatory fields are filled.
                copy(
                    emailAddress = event.emailAddress,
                    isSaveEnabled = hasUnsavedChanges(emailAddress = event.emailAddress),
                )
            }
        }
    }
}
