/*
 * Immutable view state for the contact screen, with the contact, its display text, call history
 * and which action buttons to show.
 */
package app.contacts

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The contact, the display name and the call history may be null, but the number may not.
 */
data class ContactState(
    val contact: Contact?,
    val displayName: String?,
    val number: String,
    val isPhoneButtonVisible: Boolean,
    val isChatButtonVisible: Boolean,
    val isEmailButtonVisible: Boolean,
    val isRoomButtonVisible: Boolean,
    val isMobileButtonVisible: Boolean,
    val isEditButtonVisible: Boolean,
    val callHistory: List<CallLog>?,
    val favoriteButtonState: FavoriteButtonState,
) : ViewState
