/*
 * Shows the transfer confirmation as a bottom sheet driven by CallTransferConfirmationViewModel.
 * setupViews wires the transfer button to ConfirmClick and makes the sheet open fully expanded.
 * Each state renders both parties, with an avatar when a contact exists and a fallback image
 * otherwise. A Dismiss effect, whether it comes from a completed transfer or a vanished call,
 * closes the sheet.
 */
package uk.co.prilano.horizon.ui.screens.transfer.confirmation.presentation

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.viewModels
import ui.base.BaseViewBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentCallTransferConfirmationBinding
import timber.log.Timber
import call.model.CallEffect
import call.model.CallRoute
import transfer.ConfirmationState
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.data.CallTransferConfirmationViewModel

class CallTransferConfirmationFragment :
    BaseViewBindingFragment<FragmentCallTransferConfirmationBinding, ConfirmationState, CallEffect, CallRoute, CallTransferConfirmationViewModel>(
        "CallTransferConfirmation",
        FragmentCallTransferConfirmationBinding::inflate
    ) {

    /**
     * The view model is scoped to this fragment, so it is rebuilt, and its saved-state calls
     * reread, per fragment instance.
     */
    override val viewModel by viewModels<CallTransferConfirmationViewModel>()

    /**
     * Only Dismiss has an effect. Any other CallEffect is ignored.
     */
    override fun handleEffect(effect: CallEffect) {
        when (effect) {
            is CallEffect.Dismiss -> dismiss()
            else -> {}
        }
    }

    override fun setupViews() {
        with(binding) {
            val onTransferClick = { viewModel.onEvent(CallRoute.ConfirmClick) }
            buttonTransfer.setOnClickListener { onTransferClick() }
            // dialog is null when the fragment is not shown as a dialog, and then no expansion is
            // set up.
            dialog?.let { shownDialog ->
                // expand the sheet fully once it is shown
                shownDialog.setOnShowListener {
                    (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun renderState(state: ConfirmationState) {
        with(binding) {
            val contactA = state.firstCall?.contact
            // Either the avatar or the fallback image is shown. INVISIBLE rather than GONE keeps
            // the slot's space, so both rows stay aligned.
            if (contactA != null) {
                avatar1.visibility = View.VISIBLE
                avatar1.bindContact(contactA, isInMeeting = false, showOffline = false)
                imageAvatar1.visibility = View.INVISIBLE
            } else {
                avatar1.visibility = View.INVISIBLE
                imageAvatar1.visibility = View.VISIBLE
            }

            // A null call yields null text, which clears the label.
            textContact1.text = state.firstCall?.displayName

            val contactB = state.secondCall?.contact

            if (contactB != null) {
                avatar2.visibility = View.VISIBLE
                avatar2.bindContact(contactB, isInMeeting = false, showOffline = false)
                imageAvatar2.visibility = View.INVISIBLE
            } else {
                avatar2.visibility = View.INVISIBLE
                imageAvatar2.visibility = View.VISIBLE
            }

            textContact2.text = state.secondCall?.displayName
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first so the dialog's own dismissal handling finishes before this logs.
        super.onDismiss(dialog)
        Timber.tag("CallTransferConfirmation").i("Call transfer confirmation view closing")
    }

    override fun releaseResources() {

    }

    companion object
}
