/*
 * Lists calls a participant can be added to during an active call and links this screen's view
 * model to the add-participant flow's shared view model. List taps go to this screen's view model,
 * whose effects return through handleEffect and are passed on to the shared view model as clear or
 * add requests. The shared selected call id is fed back while the view is resumed. The adapter and
 * layout manager live in CallListHolder, set by bindViews and cleared by releaseResources.
 */
package addparticipant.active.ui

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.calls.conference.ConferenceEffect
import app.callstate.CallEvent
import app.callstate.CallParticipantAction
import app.callstate.State
import app.chat.addActiveCallDivider
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import app.udf.viewBinding
import calllist.CallListHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAddParticipantActiveBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.addparticipant.AddParticipantAdapter
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.addparticipant.active.data.AddParticipantActiveViewModel
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel
import androidx.recyclerview.widget.LinearLayoutManager

@AndroidEntryPoint
class AddParticipantActiveFragment : AddParticipantBaseFragment<FragmentAddParticipantActiveBinding, ViewState, ViewEffect, ViewEvent, AddParticipantActiveViewModel>() {

    private val viewBinding by viewBinding(FragmentAddParticipantActiveBinding::bind)

    override val viewModel: AddParticipantActiveViewModel by viewModels()

    /**
     * Scoped to the call_add_participant_flow navigation graph, so screens in that graph share one
     * instance.
     */
    private val addParticipantViewModel by hiltNavGraphViewModels<AddParticipantViewModel>(R.id.call_add_participant_flow)

    override fun releaseResources() {
        // Clears both the RecyclerView's and the holder's references, so the holder keeps no
        // adapter once this screen is released.
        viewBinding.listCalls.adapter = null
        CallListHolder.adapter = null
        CallListHolder.layoutManager = null
    }

    override fun handleEffect(effect: ViewEffect) {
        // The cast throws if any other ViewEffect type arrives.
        val effect = effect as CallParticipantAction

        when (effect) {
            CallParticipantAction.Reset -> {
                addParticipantViewModel.onEvent(ConferenceEffect.ClearSelection)
            }
            is CallParticipantAction.AddParticipant -> {
                addParticipantViewModel.onEvent(
                    ConferenceEffect.AddParticipantToConference(
                        selectedCall = effect.selectedCall,
                        callToAdd = effect.callToAdd
                    )
                )
            }
        }
    }

    override fun renderUI(state: ViewState) {
        val state = state as State

        // The max-calls warning follows its own flag, separate from the call-limit check below.
        viewBinding.layoutForbidden.isVisible = state.showMaxCallsWarning
        // At the call limit the top warning shows and the information text hides; both follow the
        // same check.
        viewBinding.warningContainerTop.isVisible = state.isAtCallLimit()
        viewBinding.textInformation.isGone = state.isAtCallLimit()

        // The safe call drops the list when bindViews has not set the adapter yet or
        // releaseResources has cleared it.
        CallListHolder.adapter?.submitList(state.calls)
    }

    override fun bindViews() {
        with(viewBinding) {
            CallListHolder.adapter = AddParticipantAdapter() { call ->
                viewModel.onEvent(CallEvent.AddParticipantSelected(call))
            }

            CallListHolder.layoutManager = LinearLayoutManager(requireContext())
            listCalls.run {
                adapter = CallListHolder.adapter
                layoutManager = CallListHolder.layoutManager
                addActiveCallDivider()
            }
        }

        lifecycleScope.launch {
            // Collection restarts each time the view reaches RESUMED and is cancelled when it
            // drops below, and launchIn(this) ties the collector to that scope.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                addParticipantViewModel.state.onEach { state ->
                    viewModel.onEvent(CallEvent.SelectedCallIdUpdated(state.selectedCallId))
                }.launchIn(this)
            }
        }
    }

    companion object
}
