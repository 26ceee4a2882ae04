/*
 * Shows the start-call or transfer choice as a dismissible dialog, draws the ongoing call's party
 * next to the chosen contact, and forwards button taps to its own view model. Effects from that
 * view model dismiss the sheet. A start-call request is also handed to the transfer flow's shared
 * view model, scoped to the call_transfer_flow navigation graph, which hears about every dismissal
 * through onDismiss.
 */
package uk.co.prilano.horizon.ui.screens.transfer.startcall.presentation

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.ui.base2.BaseViewBindingFragment
import bottomsheet.BottomSheetShowListener
import startcall.StartCallEffect
import startcall.StartCallEvent
import startcall.StartCallState
import timber.log.Timber
import app.call.ui2.CallAction as CallTransferEvent
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.transfer.databinding.FragmentCallTransferStartCallBinding
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel
import uk.co.prilano.horizon.ui.screens.transfer.startcall.data.CallTransferStartCallViewModel

class CallTransferStartCallFragment :
    BaseViewBindingFragment<FragmentCallTransferStartCallBinding, StartCallState, StartCallEffect, StartCallEvent, CallTransferStartCallViewModel>(
        "CallTransferStartCallScreen",
        FragmentCallTransferStartCallBinding::inflate
    ) {

    override val viewModel: CallTransferStartCallViewModel by viewModels()

    /**
     * Shared with the other screens of the navigation graph, so events sent here outlive this
     * sheet.
     */
    private val transferViewModel: CallTransferViewModel by hiltNavGraphViewModels(R.id.call_transfer_flow)

    override fun handleEffect(effect: StartCallEffect) {
        if (effect is StartCallEffect.StartCall) {
            dismiss()
            transferViewModel.setEvent(CallTransferEvent.StartCall(effect.request))
        } else if (effect == StartCallEffect.Close) {
            dismiss()
        }
    }

    override fun setupViews() {
        // The binding must already exist, so this runs only while the view is created. The show
        // listener is attached only when the fragment is shown as a dialog.
        val binding = this.binding!!
        val onStartCallClicked = { viewModel.setEvent(StartCallEvent.StartCall) }
        val onTransferClicked = { viewModel.setEvent(StartCallEvent.Transfer) }
        binding.buttonStartCall.setOnClickListener { onStartCallClicked() }
        binding.buttonTransfer.setOnClickListener { onTransferClicked() }
        val dialog = dialog
        if (dialog != null) {
            dialog.setOnShowListener(BottomSheetShowListener(dialog))
        }
    }

    override fun render(state: StartCallState) {
        val binding = this.binding!!
        val contact = state.contact
        // Nothing is drawn until a contact is present. Slot 1 shows the call's party and falls
        // back to a placeholder image when the call has no contact; INVISIBLE rather than GONE
        // keeps both views' space, so the layout does not shift. Slot 2 always shows the chosen
        // contact.
        if (contact != null) {
            binding.avatar.setContact(contact, false, false)
            binding.textContactName.text = contact.displayName
            val callContact = state.call?.contact
            if (callContact == null) {
                binding.avatar1.visibility = View.INVISIBLE
                binding.imageAvatar1.visibility = View.VISIBLE
            } else {
                binding.avatar1.visibility = View.VISIBLE
                binding.avatar1.setContact(callContact, false, false)
                binding.imageAvatar1.visibility = View.INVISIBLE
            }
            binding.textContact1.text = state.call?.displayName
            binding.avatar2.visibility = View.VISIBLE
            binding.avatar2.setContact(contact, false, false)
            binding.imageAvatar2.visibility = View.INVISIBLE
            binding.textContact2.text = contact.displayName
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent on every dismissal, whether it comes from a Close or StartCall effect or from the
        // user closing the sheet, so the shared view model always learns that the sheet is gone.
        transferViewModel.setEvent(CallTransferEvent.StartCallClosed)
        Timber.tag("CallTransferStartCallScreen").i("Start call view closing")
        super.onDismiss(dialog)
    }

    override fun releaseResources() {
    }

    companion object
}
