package app.tornelio.updates

import app.data.result.Outcome
import app.tornelio.model.ContactFormState
import favorites4.FavoritesProvider
import uk.co.prilano.horizon.domain.entities.core.Contact

/** The id the service keeps the contact under (contacts/external/{id}, contacts/{id}). */
val Contact.reference: String get() = id

/** The form's company field. */
val ContactFormState.company: String? get() = companyName

/**
 * Adds an external contact (POST contacts/external). The provider's arguments go in the order the
 * request takes them: first name, last name, number, email, company, then the mobile number
 * (sent as the request's mobile).
 */
suspend fun FavoritesProvider.createFavorite(
    firstName: String,
    lastName: String,
    phoneNumber: String,
    emailAddress: String?,
    company: String?,
    mobileNumber: String?,
): Outcome<Boolean?> = createFavorite(firstName, lastName, phoneNumber, emailAddress.orEmpty(), company.orEmpty(), mobileNumber.orEmpty())

/** Replaces the details of the stored external contact [existingReference] (PUT contacts/external/{id}). */
suspend fun FavoritesProvider.createFavoriteWithDetails(
    existingReference: String,
    firstName: String,
    lastName: String,
    phoneNumber: String,
    emailAddress: String?,
    company: String?,
    mobileNumber: String?,
): Outcome<Boolean?> =
    createFavoriteWithDetails(existingReference, firstName, lastName, phoneNumber, emailAddress.orEmpty(), company.orEmpty(), mobileNumber.orEmpty())
