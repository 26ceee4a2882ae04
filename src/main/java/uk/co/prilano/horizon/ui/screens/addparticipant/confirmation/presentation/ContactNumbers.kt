package uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.presentation

import android.telephony.PhoneNumberUtils
import java.util.Locale
import uk.co.prilano.horizon.domain.entities.core.Contact

/** The number the contact is called on (see [Contact.phoneNumber]). */
internal val Contact.number: String? get() = phoneNumber

/** [number] formatted for the device's country; as it stands when it cannot be formatted. */
internal fun Contact.formattedNumber(): String? =
    number?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it }
