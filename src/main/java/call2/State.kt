/*
 * Holds the call screen's state: the contact and the ongoing call, both nullable.
 */
package call2

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

data class CallState(
    val contact: Contact?,
    val ongoingCall: OngoingCall?,
): ViewState
