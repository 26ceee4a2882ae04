package app.calls3

import android.content.Context
import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

/**
 * Operations the call screen invokes on whatever implements it.
 */
interface CallActions {

    fun startCall(
        index: Int,
        context: Context,
        call: OngoingCall,
        state: CallScreenState,
    )

    fun openContact(contactTime: String?)

    fun clear()

    /**
     * The screen binds call [index] of the list to its holder.
     */
    fun bind(index: Int, context: Context, call: OngoingCall, state: CallScreenState) =
        startCall(index, context, call, state)

}
