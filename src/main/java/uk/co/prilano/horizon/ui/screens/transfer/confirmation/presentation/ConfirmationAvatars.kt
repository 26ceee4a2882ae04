package uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.lib.views.Avatar

/**
 * A call's contact on the confirmation sheet, under the argument names the sheet passes: the
 * presence dot shows when [showOffline] is set, the border (a contact in a meeting) when
 * [isInMeeting] is.
 */
internal fun Avatar.bindContact(contact: Contact, isInMeeting: Boolean, showOffline: Boolean) =
    bindContact(contact, showPresence = showOffline, borders = isInMeeting)
