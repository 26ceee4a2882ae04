/*
 * Immutable view state for the contact form: the contact it started from, if any, nullable field
 * values, and flags for enabling save, showing save or delete progress, and showing the delete
 * button.
 */
package app.tornelio.model

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class ContactFormState(
    val initialContact: Contact? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val companyName: String? = null,
    val phoneNumber: String? = null,
    val mobileNumber: String? = null,
    val emailAddress: String? = null,
    val isSaveEnabled: Boolean = false,
    val isSaveProgressVisible: Boolean = false,
    val isDeleteButtonVisible: Boolean = false,
    val isDeleteProgressVisible: Boolean = false
) : ViewState
