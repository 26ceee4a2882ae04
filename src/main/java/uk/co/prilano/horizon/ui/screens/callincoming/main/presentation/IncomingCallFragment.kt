package uk.co.prilano.horizon.ui.screens.callincoming.main.presentation

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.IncomingCallBinding
import app.incomingcall.IncomingCallViewModel
import app.incomingcall.IncomingCallViewModelFactoryProvider
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.ui.incoming.BaseIncomingCallFragment
import app.ui.incoming.IncomingCallFragmentArgs
import call.CallAction
import call.CallDetailsState
import call.CallMenuAction
import javax.inject.Inject
import uk.co.prilano.horizon.R

/**
 * The incoming-call screen inside the app (NavDirections.IncomingCall): who is calling, with answer,
 * decline and back. It leaves once the call is answered, rejected or no longer ringing.
 */
class IncomingCallFragment : BaseIncomingCallFragment<IncomingCallBinding, CallDetailsState, ViewEffect, ViewEvent, IncomingCallViewModel>(
    "IncomingCall",
    R.layout.fragment_incoming_call
) {
    @Inject
    lateinit var factory: IncomingCallViewModel.IncomingCallViewModelFactory

    private val args by navArgs<IncomingCallFragmentArgs>()

    override val viewModel by viewModels<IncomingCallViewModel> {
        IncomingCallViewModelFactoryProvider(factory, args.request, args.showBackButton)
    }

    private var binding: IncomingCallBinding? = null

    override fun setupViews() {
        binding = IncomingCallBinding.bind(requireView()).also { it.setUpActions(viewModel) }
    }

    override fun renderUI(state: CallDetailsState) {
        binding?.render(state)
    }

    override fun handleEffects(effect: ViewEffect) {
        // Answer: answered here, or the call stopped ringing (repeated on each later call update);
        // Hangup: the user left the screen. The screen leaves once, and only from the top.
        val shown = findNavController().currentDestination?.id == R.id.destination_incoming_call
        if (shown && (effect == CallAction.Answer || effect == CallAction.Hangup)) findNavController().popBackStack()
    }

    override fun releaseViews() {
        binding = null
    }
}

/** Answer, decline and back go to the view model as its call menu actions. */
internal fun IncomingCallBinding.setUpActions(viewModel: IncomingCallViewModel) {
    answerButton.setOnClickListener { viewModel.onEvent(CallMenuAction.Mute) }
    declineButton.setOnClickListener { viewModel.onEvent(CallMenuAction.Transfer) }
    backButton.setOnClickListener { viewModel.onEvent(CallMenuAction.Dismiss) }
}

/** The caller's name, their number when known (or whom the call was diverted from) and avatar. */
internal fun IncomingCallBinding.render(state: CallDetailsState) {
    nameText.text = state.display
    numberText.text = state.divertedFrom ?: state.contact?.getPrimaryNumber().orEmpty()
    state.contact?.let { avatar.bindContact(it, showPresence = false) }
    avatar.isVisible = state.contact != null
    backButton.isVisible = state.isBackButtonVisible
}
