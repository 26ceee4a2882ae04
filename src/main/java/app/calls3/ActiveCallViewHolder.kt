/*
 * Renders one call into an expanded call card and connects its controls to the callbacks given at
 * construction. startCall does the whole bind on every refresh. It sets click listeners, avatar,
 * name, status text, animations, button states, the audio-device icon and the participant pane
 * from the OngoingCall and the shared CallScreenState. Later, openContact overwrites only the
 * status line with an elapsed-time string, and clear detaches the participant list adapter. Two
 * fields carry state from one bind to the next, so whether the answered animation plays depends on
 * earlier startCall calls on the same instance.
 */
package app.calls3

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.call.model.CallState
import app.call.ui.CallScreenState
import app.chat.search.DividerDecoration
import app.ui.call.IncomingCallBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

class ActiveCallViewHolder(
    val viewBinding: IncomingCallBinding,
    val onCallFocusChanged: (index: Int) -> Unit,
    val onMuteClicked: (callId: String) -> Unit,
    val onHoldClicked: (callId: String) -> Unit,
    val onDialpadClicked: () -> Unit,
    @JvmField
    val onSpeakerClicked: () -> Unit,
    val onTransferClicked: (callId: String) -> Unit,
    val onEndCallClicked: (callId: String) -> Unit,
    val onAddParticipantClicked: (callId: String) -> Unit,
    val onAddToCallClicked: (conversationId: String) -> Unit,
    val onCompleteTransferClicked: () -> Unit,
    val onCallParticipantsClicked: () -> Unit,
    val onCallOptionsClicked: () -> Unit,
    val participantAdapter: ParticipantAdapter
) : CallActions {

    /**
     * Set once the answered animation has played. Nothing in this class sets it back to false, so
     * at most one answered animation plays per holder instance, whichever call it shows.
     */
    private var ringAnimated = false

    /**
     * Ids of calls this holder has bound while RINGING, one entry per such bind. Only calls found
     * here get the answered animation, so a call first bound already ANSWERED never plays it.
     */
    private val seenCallIds = mutableListOf<String>()

    /**
     * Runs on every refresh, not just once. Listeners are replaced each time so the lambdas
     * capture the latest index and call, and almost every view property is set again from scratch.
     */
    override fun startCall(
        index: Int,
        context: Context,
        call: OngoingCall,
        state: CallScreenState
    ){

        // Tapping anywhere on the card reports this card's position to the focus callback.
        viewBinding.root.setOnClickListener {
            onCallFocusChanged(index)
        }

        viewBinding.buttons.muteButton.setOnClickListener {
            onMuteClicked(call.id)
        }
        viewBinding.buttons.holdButton.setOnClickListener {
            onHoldClicked(call.id)
        }
        viewBinding.buttons.dialpadButton.setOnClickListener {
            onDialpadClicked()
        }
        viewBinding.buttons.speakerButton.setOnClickListener {
            onSpeakerClicked()
        }
        viewBinding.buttons.transferButton.setOnClickListener {
            onTransferClicked(call.id)
        }
        viewBinding.buttons.endCallButton.setOnClickListener {
            onEndCallClicked(call.id)
        }
        viewBinding.buttons.addParticipantButton.setOnClickListener {
            onAddParticipantClicked(call.id)
        }

        viewBinding.buttons.chipCompleteTransfer.setOnClickListener {
            onCompleteTransferClicked()
        }

        viewBinding.buttons.chipAddToCall.setOnClickListener {
            onAddToCallClicked(call.id)
        }

        viewBinding.containerRoomSelector.body.setOnClickListener {
            onCallParticipantsClicked()
        }

        viewBinding.containerRoomSelector.header.setOnClickListener {
            onCallOptionsClicked()
        }

        // A known contact gets the contact avatar view. Otherwise a placeholder icon is shown: the
        // conference icon for conferences and the user icon for anything else. INVISIBLE keeps the
        // hidden view's space reserved.
        val contact = call.contact
        if (contact != null) {
            viewBinding.avatarImage.visibility = View.INVISIBLE
            viewBinding.avatar.visibility = View.VISIBLE
            viewBinding.avatar.bindContact(contact, false, false)
        } else {
            viewBinding.avatarImage.setImageDrawable(ContextCompat.getDrawable(viewBinding.avatarImage.context, if (call.isConference) R.drawable.ic_nway_phone else R.drawable.ic_user))
            viewBinding.avatarImage.visibility = View.VISIBLE
            viewBinding.avatar.visibility = View.INVISIBLE
        }

        viewBinding.nameText.text = call.displayName
        // The line is shown only for a non-empty divertedFrom, but its text is set either way.
        viewBinding.textDivertedFrom.visibility = if (!call.divertedFrom.isNullOrEmpty()) View.VISIBLE else View.GONE
        viewBinding.textDivertedFrom.text = "Via: ${call.divertedFrom}"
        // RINGING and RECONNECTING show the ringing animation and ENDED shows the hangup one.
        // ANSWERED can show the answered one a single time.
        when (call.state) {
            CallState.RINGING -> {
                // Recorded so that a later ANSWERED bind for the same id knows the call was seen
                // ringing.
                seenCallIds.add(call.id)
                viewBinding.imageAnswered.apply{
                    visibility = View.GONE
                    cancelAnimation()
                }

                viewBinding.imageHangup.apply {
                    visibility = View.GONE
                    cancelAnimation()
                }

                viewBinding.ringingAnimation.apply{
                    visibility = View.VISIBLE
                    playAnimation()
                }

                viewBinding.timeText.text = context.getString(R.string.calling)
            }
            CallState.ANSWERED -> {

                // Example: a call bound as RINGING and then as ANSWERED plays the animation. A
                // second call taking the same steps on this holder does not, because ringAnimated
                // is already true. The status text is not set here; DurationTicker fills it
                // through openContact.
                if (seenCallIds.contains(call.id) && ringAnimated.not()) {
                    viewBinding.imageAnswered.apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                    ringAnimated = true
                }

                viewBinding.imageHangup.apply {
                    visibility = View.GONE
                    cancelAnimation()
                }

                viewBinding.ringingAnimation.apply{
                    visibility = View.GONE
                    cancelAnimation()
                }
            }
            // Hides the answered and hangup views without cancelling their animations, then reuses
            // the ringing animation while the call reconnects.
            CallState.RECONNECTING -> {
                viewBinding.imageAnswered.visibility = View.GONE

                viewBinding.imageHangup.visibility = View.GONE

                viewBinding.ringingAnimation.apply{
                    visibility = View.VISIBLE
                    playAnimation()
                }

                viewBinding.timeText.text = context.getString(R.string.reconnecting)
            }
            CallState.ENDED -> {

                viewBinding.timeText.text = context.getString(R.string.ended)

                viewBinding.imageAnswered.apply{
                    visibility = View.GONE
                    cancelAnimation()
                }

                viewBinding.imageHangup.apply {
                    visibility = View.VISIBLE
                    playAnimation()
                }

                viewBinding.ringingAnimation.apply{
                    visibility = View.GONE
                    cancelAnimation()
                }
            }
            // Only the status text changes. The animation views keep whatever the previous bind
            // left visible or running.
            CallState.BUSY -> {
                viewBinding.timeText.text = context.getString(R.string.status_busy)
            }
            else -> {}
        }

        // Hold state drives three things: the on-hold chip, the card background and the hold
        // button's selected background.
        viewBinding.chipOnHold.visibility = if (call.isOnHold) View.VISIBLE else View.GONE

        viewBinding.root.background = ContextCompat.getDrawable(context, if (call.isOnHold) {
            R.drawable.background_call_on_hold
        } else {
            R.drawable.background_call_default
        })

        viewBinding.buttons.holdButton.background = ContextCompat.getDrawable(context, if (call.isOnHold) {
            R.drawable.background_button_call_selected
        } else {
            R.drawable.background_button_call_default
        })

        viewBinding.buttons.muteButton.background = ContextCompat.getDrawable(context, if (call.isMuted) {
            R.drawable.background_button_call_selected
        } else {
            R.drawable.background_button_call_default
        })

        // Transfer needs an active, non-conference call. When disabled, the button is also dimmed
        // to half opacity; the hold and speaker buttons below follow the same pattern.
        viewBinding.buttons.transferButton.apply {
            alpha = if (call.isActive && call.isConference.not()) 1f else 0.5f
            isEnabled = call.isActive && call.isConference.not()
        }

        viewBinding.buttons.holdButton.apply {
            alpha = if (call.isActive) 1f else 0.5f
            isEnabled = call.isActive
        }

        // Complete transfer appears only when the call allows it and didInitiateTransfer is set in
        // the shared state.
        viewBinding.buttons.chipCompleteTransfer.apply {
            visibility = if (call.canCompleteTransfer && state.didInitiateTransfer) View.VISIBLE else View.GONE
            isEnabled = call.canCompleteTransfer && state.didInitiateTransfer
        }

        // Needs both the screen-wide flag and the per-call flag. The chip and textAddInfo are
        // shown or hidden together.
        val shouldAddToConference = state.isAddToNWayConfAvailable && call.canAddToConference

        viewBinding.buttons.chipAddToCall.visibility = if (shouldAddToConference) View.VISIBLE else View.GONE
        viewBinding.buttons.textAddInfo.visibility = if (shouldAddToConference) View.VISIBLE else View.GONE

        viewBinding.buttons.speakerButton.apply {
            alpha = if (!call.isOnHold) 1f else 0.5f
            isEnabled = !call.isOnHold
        }

        val device = state.audioDevice

        // With no audio device in the state, the label falls back to the handset string and the
        // icon below to the phone icon.
        viewBinding.buttons.handsetLabel.text = device?.name ?: context.getText(R.string.handset)

        // Icon follows the position of the device type in its enum; no device uses the phone icon
        when (device?.type) {
            0 -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_speaker_on)
            }
            1 -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_phone_color_on_primary)
            }
            2 -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_bluetooth)
            }
            3 -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_headset)
            }
            4 -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_phone_color_on_primary)
            }
            else -> {
                viewBinding.buttons.speakerButton.icon = ContextCompat.getDrawable(context, R.drawable.ic_phone_color_on_primary)
            }
        }

        // Exactly one selector tab is highlighted. The body, whose click calls
        // onCallParticipantsClicked, is highlighted while participants are shown; otherwise the
        // header, which calls onCallOptionsClicked, is highlighted.
        if (state.showParticipants) {
            (viewBinding.containerRoomSelector.body as TextView).background = ContextCompat.getDrawable(context, R.drawable.background_button_rounded_selected)
            (viewBinding.containerRoomSelector.header as TextView).background = null
        } else {
            (viewBinding.containerRoomSelector.body as TextView).background = null
            (viewBinding.containerRoomSelector.header as TextView).background = ContextCompat.getDrawable(context, R.drawable.background_button_rounded_selected)
        }

        val participantRecyclerView = viewBinding.containerParticipants.listView as RecyclerView
        
        // The adapter and divider are attached only when no adapter is set, so repeated binds
        // don't add a divider decoration each time.
        if (participantRecyclerView.adapter == null) {
            participantRecyclerView.adapter = participantAdapter
            participantRecyclerView.addItemDecoration(
                DividerDecoration(
                    ContextCompat.getDrawable(participantRecyclerView.context, R.drawable.divider_call_participants)
                )
            )
        }

        // The selector appears only for room calls with participants. While the participant pane
        // is shown, the buttons are INVISIBLE, which keeps their space reserved.
        viewBinding.containerRoomSelector.root.visibility = if (state.isRoomCallWithParticipants) View.VISIBLE else View.GONE

        viewBinding.containerParticipants.root.visibility = if (state.showParticipants && state.isRoomCallWithParticipants) View.VISIBLE else View.GONE
        viewBinding.buttons.root.visibility = if (state.showParticipants && state.isRoomCallWithParticipants) View.INVISIBLE else View.VISIBLE

        // Two stable sorts run in sequence, so the self contact comes first and everyone else
        // follows in name order. Example: [Zoe, Me(self), Adam] becomes [Me, Adam, Zoe].
        participantAdapter.submitList(state.participants
                .sortedWith(ParticipantNameComparator)
                .sortedWith(SelfContactFirstComparator))

    }

    /**
     * Writes the elapsed-time string from DurationTicker into the status line. A null value, sent
     * when the call has no answeredAt, leaves it empty.
     */
    override fun openContact(contactTime: String?) {
        viewBinding.timeText.text = contactTime
    }

    /**
     * Detaches the participant adapter; the next startCall then sees a null adapter and attaches
     * it again.
     */
    override fun clear() {
        (viewBinding.containerParticipants.listView as RecyclerView).adapter = null
    }

    companion object

}
