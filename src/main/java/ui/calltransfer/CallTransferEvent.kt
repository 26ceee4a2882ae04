/*
 * View effects for call transfer: either transfer between two ongoing calls, or an empty effect.
 */
package ui.calltransfer

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallTransferEvent : ViewEffect {
    data class TransferCall(
        val call1: OngoingCall,
        val call2: OngoingCall,
    ) : CallTransferEvent()

    object Empty: CallTransferEvent()
}
