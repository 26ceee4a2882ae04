/*
 * Shows the chosen contact's avatar and name, plus the number when it adds anything, in a dialog
 * with a start call button. Pressing the button sends an event to this screen's own view model.
 * Its StartCall effect is then forwarded to the view model shared across the add-participant
 * navigation graph. Every dismissal of the dialog tells that shared model to clear its selection.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.startcall.presentation

import android.content.DialogInterface
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import ui.BottomSheetShowListener
import ui.HiltBaseFragment
import call2.CallAction
import call2.CallEffect
import call2.CallState
import app.calls.conference.ConferenceEffect
import unnamed.CallClickListener
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.addparticipant.databinding.FragmentAddParticipantStartCallBinding
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel

class AddParticipantStartCallFragment :
    HiltBaseFragment<FragmentAddParticipantStartCallBinding, CallState, CallAction, CallEffect, AddParticipantStartCallViewModel>(
        "AddParticipantStartCallScreen",
        FragmentAddParticipantStartCallBinding::inflate
    ) {
    /**
     * This view model is scoped to the fragment and is dropped with it. The participant model
     * below is scoped to the navigation graph, so it lives beyond this dialog.
     */
    override val viewModel: AddParticipantStartCallViewModel by viewModels(ownerProducer = { this })
    private val participantViewModel: AddParticipantViewModel by hiltNavGraphViewModels(R.id.call_add_participant_flow)

    override fun handleEffect(effect: CallAction) {
        when (effect) {
            is CallAction.StartCall -> {
                // Starting the call closes the dialog and passes the outgoing request, unchanged,
                // to the shared model.
                dismiss()
                participantViewModel.onEvent(
                    ConferenceEffect.StartCall(effect.outgoingCallRequest)
                )
            }
            // NoOp only closes the dialog. The shared model still receives ClearSelection through
            // onDismiss.
            CallAction.NoOp -> {
                dismiss()
            }
        }
    }

    override fun setupViews() {
        // A press sends CallEffect.Idle, which the view model treats as the request to start the
        // call.
        binding.buttonStartCall.setOnClickListener(CallClickListener {
            viewModel.onEvent(CallEffect.Idle)
        })

        // When the fragment is not shown as a dialog, dialog is null and no show listener is set.
        dialog?.run {
            setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun render(state: CallState) {
        binding.run {
            // A null contact leaves the views untouched. Example: with displayName "Ann",
            // phoneNumber "123" and no ongoing call, null != true holds and the number is shown.
            // If the display name equals the number, or the ongoing call is video, the phone view
            // is hidden.
            state.contact?.run {
                avatar.bindContact(this, false, false)
                textContactName.text = state.contact.displayName

                // The number is only shown for non-video calls and when it differs from the displayed name
                if (state.ongoingCall?.isVideo != true && state.contact.displayName != state.contact.phoneNumber) {
                    textContactPhone.text = state.contact.phoneNumber
                    textContactPhone.isVisible = true
                    // Because run is inline, this return leaves render itself and skips the hide
                    // below.
                    return
                }
                textContactPhone.isVisible = false
            }
        }
    }

    /**
     * Runs after StartCall, after NoOp and on any other dismissal, so the shared selection is
     * cleared each time before super finishes the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        participantViewModel.onEvent(ConferenceEffect.ClearSelection)
        Timber.tag("AddParticipantStartCallScreen").d("Start call view closing")
        super.onDismiss(dialog)
    }

    override fun initialize() {}

    companion object
}
