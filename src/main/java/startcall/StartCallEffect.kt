package startcall

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * StartCall hands the consultation call's request to the transfer flow; Close dismisses the sheet.
 */
sealed class StartCallEffect : ViewEffect {
    data class StartCall(val request: OutgoingCallRequest) : StartCallEffect()
    object Close : StartCallEffect()
}
