package callstate

import app.call2.Call
import app.udf.ViewEffect

/**
 * One-shot effects of the add-participant active-calls page.
 */
sealed class CallEffect : ViewEffect {
    /**
     * Asks to confirm joining [call1] (the selected call) with [call2] (the tapped one).
     */
    data class ShowConfirmation(val call1: Call, val call2: Call) : CallEffect()

    object ShowError : CallEffect()

    object ShowMaxCallsError : CallEffect()
}
