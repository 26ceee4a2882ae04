package startcall

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

/**
 * The transfer start-call sheet: the contact picked as the target and the call being transferred;
 * either may be missing from the screen's arguments.
 */
data class StartCallState(
    val contact: Contact?,
    val call: OngoingCall?
) : ViewState
