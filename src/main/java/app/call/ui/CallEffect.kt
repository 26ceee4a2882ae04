/*
 * Defines the closed set of effects a call screen emits. Because it is sealed, a when over
 * CallEffect must cover every case; transfer and add-participant also carry a call id and a flag.
 */
package app.call.ui

import app.udf.ViewEffect

sealed class CallEffect: ViewEffect {
    object Reset : CallEffect()
    object Dismiss : CallEffect()
    object Retry : CallEffect()
    object Finish : CallEffect()
    object Hide : CallEffect()
    data class TransferCall(val callId: String, val isSingleCallPresent: Boolean) : CallEffect()
    data class AddParticipant(val callId: String, val isSingleCallPresent: Boolean) : CallEffect()
    data class ShowMessage(val res: Int): CallEffect()
}
