/*
 * Keeps all call state in one MutableStateFlow and changes it only by assigning a whole new
 * CallState copy. Lookups read currentCalls by callId, or incomingCalls by offer.callId. Most
 * mutators follow one path: find the call, copy it with a new connection state, timestamp or hold
 * flag, then pass it to updateCall, which swaps it into a copied list at the same index. Mutators
 * are @Synchronized on the manager, so their read-modify-write steps on state.value do not
 * interleave. holdUnfocusedCalls is not synchronized, but it changes state only through setOnHold.
 */
package app.call.session

import app.call2.Call
import app.call2.CallConnectionState
import app.call2.CallState
import java.time.LocalTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.CallNotFoundException

public class CallSessionManager {

    /**
     * readOnlyState views this same flow, so every assignment to state reaches its collectors.
     */
    val state: MutableStateFlow<CallState> = MutableStateFlow(CallState.EMPTY)
    val readOnlyState: StateFlow<CallState> = state.asStateFlow()

    fun findCall(id: String) = state.value.currentCalls.find { it.callId == id }

    fun findParticipant(id: String) =
        state.value.incomingCalls.find { it.offer.callId == id }

    /**
     * Returns the first current call whose sipDetails.status equals 1, or null if none does.
     */
    fun findActiveCall() = state.value.currentCalls.find { it.sipDetails.status == 1 }

    /**
     * Marks the call ERROR rather than HANG_UP; an unknown id reaches updateCall as null and is
     * only logged.
     */
    @Synchronized
    fun endCall(id: String) {
        val call = findCall(id)
        updateCall(
            call?.copy(
                connectionState = CallConnectionState.ERROR
            )
        )
    }

    @Synchronized
    fun hangUp(id: String) {
        val call = findCall(id)
        // If the id matches a current call, it is marked HANG_UP; otherwise the id is treated as
        // an incoming offer and removed from incomingCalls.
        call?.let {
            updateCall(
                call.copy(
                    connectionState = CallConnectionState.HANG_UP
                )
            )
        } ?: run {
            val participant = findParticipant(id)
            val participantsList = state.value.incomingCalls.toMutableList()
            // If nothing matches, the copied list equals the old one, so the StateFlow's equality
            // check suppresses any emission.
            participant?.let(participantsList::remove)
            state.value = state.value.copy(incomingCalls = participantsList)
        }
    }

    @Synchronized
    fun markAnswered(id: String) {
        // Stamps the start time and sets hasBeenConnected so later states can tell the call was
        // once answered.
        val call = findCall(id)
        updateCall(
            call?.copy(
                connectionState = CallConnectionState.CONNECTED,
                callStartTime = LocalTime.now(),
                hasBeenConnected = true
            )
        )
    }

    @Synchronized
    fun markEnded(id: String) {
        val call = findCall(id)
        updateCall(
            call?.copy(
                connectionState = CallConnectionState.HANG_UP,
                callEndTime = LocalTime.now()
            )
        )
    }

    @Synchronized
    fun removeParticipant(id: String) {
        val participant = findParticipant(id)
        val participantsList = state.value.incomingCalls.toMutableList()
        participant?.let(participantsList::remove)
        state.value = state.value.copy(incomingCalls = participantsList)
    }

    /**
     * Index 0 is treated as the focused call. For example, with [A, B (held), C], only C is
     * notified and then flagged as held. The listener is told before the state flag changes.
     */
    fun holdUnfocusedCalls(activeCalls: List<Call>) {
        activeCalls.forEachIndexed { index, call ->
            if (index != 0 && !call.isOnHold) {
                Timber
                    .tag("CallSessionManager")
                    .i("Current call is no longer in focus, putting on hold")
                call.listener.onEvent(
                    CallHoldEnabled(
                        id = call.callId,
                    )
                )
                setOnHold(call.callId, true)
            }
        }
    }

    @Synchronized
    fun setOnHold(id: String, isOnHold: Boolean) {
        val call = findCall(id)
        updateCall(
            call?.copy(
                isOnHold = isOnHold
            )
        )
    }

    @Synchronized
    fun updateCall(updatedCall: Call?) {
        // A null call means the lookup failed; the error is logged and state stays unchanged.
        when (updatedCall) {
            null -> Timber.tag("CallSessionManager").e(CallNotFoundException())
            else -> state.value.currentCalls.toMutableList().apply {
                // Search for the call in list of calls
                when (val index =
                    indexOfFirst { call -> call.callId == updatedCall.callId }) {
                    -1 -> {
                        // -1 means no current call has this id any more, so the update is dropped
                        // with only a warning.
                        Timber
                            .tag("CallSessionManager")
                            .w("Call State has updated since request has been made")
                    }

                    else -> {
                        // Writes into a fresh copy made by toMutableList, so list order is
                        // preserved and the old state's list is never mutated.
                        this[index] = updatedCall
                        state.value = state.value.copy(currentCalls = this)
                    }
                }
            }
        }
    }

    @Synchronized
    fun setOutgoingCallRegistrationFailed(failed: Boolean) {
        state.value = state.value.copy(outgoingCallRegistrationFailed = failed)
    }

    companion object
}
