/*
 * Shows the two calls about to be joined as a bottom sheet and forwards the Add button to
 * AddParticipantConfirmationViewModel. The view binding comes from
 * AddParticipantConfirmationInflater. renderUI redraws both halves of the sheet from each
 * OngoingCallsState. handleEffect reacts only to NoOpEvent, which the view model plays after a
 * successful add or when a selected call ends.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.presentation

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FragmentAddParticipantConfirmationBinding
import app.groupcall.GroupCallAction
import app.groupcall.GroupCallEvent
import app.groupcall.OngoingCallsState
import timber.log.Timber
import resources.ResourceHelpers
import app.udf.ViewEffect
import app.ui.HiltFragmentBase
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.data.AddParticipantConfirmationViewModel

class AddParticipantConfirmationFragment :
    HiltFragmentBase<FragmentAddParticipantConfirmationBinding, OngoingCallsState, AddParticipantConfirmationViewModel>(
        name = "AddParticipantConfirmation",
        inflater = AddParticipantConfirmationInflater
    ) {

    /**
     * Fragment-scoped view model; it gets the "call_1" and "call_2" arguments through its
     * SavedStateHandle.
     */
    private val confirmationViewModel: AddParticipantConfirmationViewModel by viewModels()

    override fun getViewModel(): AddParticipantConfirmationViewModel =
        confirmationViewModel

    companion object {}

    /**
     * CallsNotFound and ConferenceUrlNotFound fall into the empty branch, so the sheet stays open
     * with nothing shown for them.
     */
    override fun handleEffect(effect: ViewEffect) {
        when (effect) {
            is GroupCallEvent.NoOpEvent -> dismiss()
            else -> {}
        }
    }

    override fun setupViews() {
        binding.buttonAdd.setOnClickListener {
            // The group-call title is resolved from resources here and carried in the event,
            // because the view model starts the conference call with it.
            confirmationViewModel.onEvent(GroupCallAction.AddNowClicked(getString(R.string.group_call)))
        }
        // The expand step runs on show because the sheet's behaviour is only reachable once the
        // dialog is a BottomSheetDialog; any other dialog type is left as is.
        dialog?.let { dialog ->
            dialog.setOnShowListener {
                // Show the sheet fully expanded
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun renderUI(state: OngoingCallsState) {
        val call1 = state.call1
        val call2 = state.call2
        val avatar1 = binding.imageAvatar1
        // A conference call gets the N-way phone icon and any other call or a missing call gets
        // the user icon; this image is visible only when there is no contact.
        val avatarDrawable1 =
            if (call1?.isNWayConference == true) R.drawable.ic_nway_phone else R.drawable.ic_user
        avatar1.setImageDrawable(ResourceHelpers.DrawableLoader.load(avatar1.context, avatarDrawable1))

        val avatar2 = binding.imageAvatar2
        val avatarDrawable2 =
            if (call2?.isNWayConference == true) R.drawable.ic_nway_phone else R.drawable.ic_user
        avatar2.setImageDrawable(ResourceHelpers.DrawableLoader.load(avatar2.context, avatarDrawable2))

        // This is a plain let, not ?.let, so the block also runs with null when call1 is missing,
        // which shows the placeholder image and hides the phone line.
        call1?.contact.let {
            if (it == null) {
                binding.avatar1.visibility = View.INVISIBLE
                binding.imageAvatar1.visibility = View.VISIBLE
            } else {
                binding.avatar1.visibility = View.VISIBLE
                // When a contact exists, the contact avatar replaces the placeholder image;
                // INVISIBLE rather than GONE keeps the space of the hidden view in the layout.
                binding.avatar1.bindContact(it, false, false)
                binding.imageAvatar1.visibility = View.INVISIBLE
            }
            binding.textContact1.text = call1?.displayName
            if (call1?.isNWayConference != true) {
                // The phone line appears only when formattedNumber() differs from the raw number;
                // with no contact both sides are null, so the line is hidden.
                if (it?.number != it?.formattedNumber()) {
                    binding.textPhone1.text = it?.formattedNumber()
                    binding.textPhone1.visibility = View.VISIBLE
                } else {
                    binding.textPhone1.visibility = View.GONE
                }
            } else {
                binding.textPhone1.visibility = View.GONE
            }
        }

        // Same rules as the first call, applied to the second half of the sheet.
        call2?.contact.let {
            if (it == null) {
                binding.avatar2.visibility = View.INVISIBLE
                binding.imageAvatar2.visibility = View.VISIBLE
            } else {
                binding.avatar2.visibility = View.VISIBLE
                binding.avatar2.bindContact(it, false, false)
                binding.imageAvatar2.visibility = View.INVISIBLE
            }
            binding.textContact2.text = call2?.displayName
            if (call2?.isNWayConference != true) {
                if (it?.number != it?.formattedNumber()) {
                    binding.textPhone2.text = it?.formattedNumber()
                    binding.textPhone2.visibility = View.VISIBLE
                } else {
                    binding.textPhone2.visibility = View.GONE
                }
            } else {
                binding.textPhone2.visibility = View.GONE
            }
        }
    }

    /**
     * Only logs the close; dismissal itself is handled by the superclass.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.tag("AddParticipantConfirmation")
        Timber.i("Add participant confirmation view closing")
    }

    override fun releaseResources() {
    }
}
