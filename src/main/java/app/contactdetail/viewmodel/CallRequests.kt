package app.contactdetail.viewmodel

import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

/** A call from the contact screen: to [toPhone], shown under [toPresence]. */
internal fun OutgoingCallRequest(toPhone: String, toPresence: String, contact: Contact?): OutgoingCallRequest =
    OutgoingCallRequest(destination = toPhone, display = toPresence, contact = contact)
