/*
 * Binds one call into a compact header card, a reduced form of the expanded card. startCall sets
 * the focus click, avatar, name, status text and the ringing, answered and hangup animations from
 * the call state, plus the on-hold chip and background. It has no call controls or participant
 * list. openContact takes the elapsed-time string from DurationTicker, and clear has nothing to
 * release.
 */
package app.calls3

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.call.model.CallState
import app.call.ui.CallScreenState
import app.ui.call.CallHeaderBinding
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

class CompactCallViewHolder(
    val viewBinding: CallHeaderBinding,
    val onCallFocusChanged: (index: Int) -> Unit
) : CallActions {

    /**
     * As in ActiveCallViewHolder, once the answered animation has played on this instance, it is
     * not played again.
     */
    private var ringAnimated = false

    /**
     * Ids bound while RINGING; only these calls can trigger the answered animation.
     */
    private val seenCallIds = mutableListOf<String>()

    override fun startCall(
        index: Int,
        context: Context,
        call: OngoingCall,
        state: CallScreenState
    ){

        // The listener is replaced on each bind so the captured index stays current.
        viewBinding.root.setOnClickListener {
            onCallFocusChanged(index)
        }

        // A known contact uses the avatar view. Otherwise the placeholder is the conference icon
        // or the user icon.
        val contact = call.contact
        if (contact != null) {
            viewBinding.avatarImage.visibility = View.INVISIBLE
            viewBinding.avatar.visibility = View.VISIBLE
            viewBinding.avatar.bindContact(
                contact,
                false,
                false
            )
        } else {
            viewBinding.avatarImage.setImageDrawable(ContextCompat.getDrawable(viewBinding.avatarImage.context, if (call.isConference) R.drawable.ic_nway_phone else R.drawable.ic_user))
            viewBinding.avatarImage.visibility = View.VISIBLE
            viewBinding.avatar.visibility = View.INVISIBLE
        }

        viewBinding.nameText.text = call.displayName
        // Unlike the expanded card, ENDED leaves the status text as it was, and BUSY falls into
        // the empty else branch, keeping the previous text and animations.
        when (call.state) {
            CallState.RINGING -> {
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

                // Plays only for a call seen ringing on this holder, and only if no answered
                // animation has played here yet.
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
            else -> {}
        }

        // The chip and the card background below both follow isOnHold.
        viewBinding.chipOnHold.visibility = if (call.isOnHold) View.VISIBLE else View.GONE

        viewBinding.root.background = ContextCompat.getDrawable(context, if (call.isOnHold) R.drawable.background_call_on_hold else R.drawable.background_call_default)

    }

    override fun openContact(contactTime: String?) {
        viewBinding.timeText.text = contactTime
    }

    /**
     * There is no adapter or list to detach, so this does nothing.
     */
    override fun clear() { }

}
