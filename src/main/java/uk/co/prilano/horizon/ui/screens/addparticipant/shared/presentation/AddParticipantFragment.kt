package uk.co.prilano.horizon.ui.screens.addparticipant.shared.presentation

import addparticipant.AddParticipantFragmentBase
import android.widget.Toast
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.calls.conference.ConferenceAction
import app.calls.conference.ConferenceEffect
import app.calls.conference.ConferenceState
import app.navigation.NavDirections
import app.navigation.Navigator
import app.udf.viewBinding
import javax.inject.Inject
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel
import uk.co.prilano.horizon.ui.screens.transfer.databinding.FragmentCallTransferBinding
import uk.co.prilano.horizon.ui.screens.transfer.shared.presentation.showFlowPage

/**
 * Host of the add-participant flow (`call_add_participant_flow`): tabs for its pages (the active
 * calls, the contacts and recents, the dial pad) over the page shown, and the flow's navigation
 * (start call, confirmation, closing). The pages share the flow's [AddParticipantViewModel] with
 * it. Its layout is the transfer flow host's (the same tabs over the same page container).
 */
class AddParticipantFragment :
    AddParticipantFragmentBase<FragmentCallTransferBinding, ConferenceState, ConferenceAction, ConferenceEffect, AddParticipantViewModel>(
        "AddParticipantScreen",
        R.layout.fragment_call_transfer
    ) {

    @Inject
    lateinit var navigator: Navigator

    override val viewModel: AddParticipantViewModel by hiltNavGraphViewModels(R.id.call_add_participant_flow)

    private val viewBinding by viewBinding(FragmentCallTransferBinding::bind)

    override fun setupViews() {
        with(viewBinding) {
            buttonTabActive.setOnClickListener { viewModel.onEvent(ConferenceEffect.ScreenSelected(AddParticipantViewModel.ACTIVE_SCREEN)) }
            buttonTabContacts.setOnClickListener { viewModel.onEvent(ConferenceEffect.ScreenSelected(AddParticipantViewModel.CONTACTS_SCREEN)) }
            buttonTabDialpad.setOnClickListener { viewModel.onEvent(ConferenceEffect.ScreenSelected(AddParticipantViewModel.DIALPAD_SCREEN)) }
        }
    }

    override fun renderUI(state: ConferenceState) {
        showFlowPage(viewBinding, state.activeBackgroundColor, state.contactsBackgroundColor, state.dialpadBackgroundColor, PAGES[state.selectedScreen])
    }

    override fun handleEffects(effect: ConferenceAction) {
        when (effect) {
            is ConferenceAction.OpenStartCallScreen ->
                navigator.navigate(this, NavDirections.StartCall(effect.contact, effect.call1))
            is ConferenceAction.OpenConfirmationScreen ->
                navigator.navigate(this, NavDirections.AddParticipantConfirmation(effect.call1, effect.call2))
            is ConferenceAction.ShowMessage ->
                Toast.makeText(requireContext().applicationContext, effect.message, Toast.LENGTH_LONG).show()
            ConferenceAction.CloseScreen -> dismiss()
            ConferenceAction.NavigateBack -> Unit
        }
    }

    override fun releaseViews() {
    }

    companion object {
        /** The pages by screen: AddParticipantViewModel's ACTIVE_SCREEN, CONTACTS_SCREEN, DIALPAD_SCREEN. */
        private val PAGES = arrayOf(
            "addparticipant.active.ui.AddParticipantActiveFragment",
            "addparticipant.contacts.ui.AddParticipantContactsFragment",
            "app.addparticipant.dialpad.AddParticipantDialpadFragment"
        )
    }
}
