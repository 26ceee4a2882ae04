/*
 * Builds the call screen's view holders from two lists of bindings and keeps the state that
 * DurationTicker reads every second. Each expanded binding gets an ActiveCallViewHolder with its
 * own new ParticipantAdapter, and each compact binding gets a CompactCallViewHolder. All holders
 * share the same callbacks. The holder lists are addressed by the same index as activeCalls, so
 * holder i shows call i. timer and activeCalls are plain mutable properties, and the ticker clears
 * timer when it finishes.
 */
package app.calls3

import android.os.CountDownTimer
import app.ui.call.CallHeaderBinding
import app.ui.call.IncomingCallBinding
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

class CallListController(
    private val activeBindings: List<IncomingCallBinding>,
    private val compactBindings: List<CallHeaderBinding>,
    private val onCallFocusChanged: (Int) -> Unit,
    private val onMuteClicked: (String) -> Unit,
    private val onHoldClicked: (String) -> Unit,
    private val onDialpadClicked: () -> Unit,
    private val onSpeakerClicked: () -> Unit,
    private val onTransferClicked: (String) -> Unit,
    private val onEndCallClicked: (String) -> Unit,
    private val onAddParticipantClicked: (String) -> Unit,
    private val onAddToCallClicked: (String) -> Unit,
    private val onCompleteTransferClicked: () -> Unit,
    private val onCallParticipantsClicked: () -> Unit,
    private val onCallOptionsClicked: () -> Unit
) {

    /**
     * The running duration timer, if any; DurationTicker sets it to null in onFinish.
     */
    var timer: CountDownTimer? = null
    /**
     * Calls in display order. Index i here pairs with holder i in both holder lists.
     */
    var activeCalls: List<OngoingCall>? = null

    val activeHolders = mutableListOf<CallActions>()
    val compactHolders = mutableListOf<CallActions>()

    init {
        activeBindings.forEach {
            activeHolders.add(
                ActiveCallViewHolder(
                    it,
                    onCallFocusChanged,
                    onMuteClicked,
                    onHoldClicked,
                    onDialpadClicked,
                    onSpeakerClicked,
                    onTransferClicked,
                    onEndCallClicked,
                    onAddParticipantClicked,
                    onAddToCallClicked,
                    onCompleteTransferClicked,
                    onCallParticipantsClicked,
                    onCallOptionsClicked,
                    ParticipantAdapter()
                )
            )
        }

        compactBindings.forEach {
            compactHolders.add(
                CompactCallViewHolder(it, onCallFocusChanged)
            )
        }
    }

    // The names the call screen reads the holders, the calls and the ticker under.
    val expandedCallViewHolders get() = activeHolders

    val minimizedCallViewHolders get() = compactHolders

    val callViews get() = activeBindings

    /**
     * Reads and writes the same field as timer.
     */
    var durationTimer: CountDownTimer?
        get() = timer
        set(value) { timer = value }

    /**
     * Reads and writes the same field as activeCalls.
     */
    var calls: List<OngoingCall>?
        get() = activeCalls
        set(value) { activeCalls = value }

    /**
     * Forwards to the same callback that the holders' card clicks use.
     */
    fun onFocusChanged(index: Int) = onCallFocusChanged(index)

    companion object

}
