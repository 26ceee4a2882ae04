/*
 * Hosts a room's detail screen. bindViews adds the chat and members child fragments, wires the
 * buttons and the request list to the view model, turns back presses into a Leave event and sends
 * Start. From then on, states arrive through renderUI and effects through handleEffect. renderUI
 * hands each state to RenderUiJob in the view lifecycle's scope. handleEffect turns navigation
 * events into nav controller or Navigator calls.
 */
package uk.co.prilano.horizon.ui.screens.rooms.detail.presentation

import androidx.activity.addCallback
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.showSnackbar
import app.contacts.list2.RoomRequestAdapter
import app.navigation.NavDirections
import app.navigation.Navigator
import app.roomdetail.RoomDetailViewModel
import app.roommembers.RoomMembersFragment
import app.rooms.chat.RoomChatFragment
import app.rooms2.RoomNavigationEvent
import app.rooms2.RoomState
import app.rooms2.RoomUiEvent
import app.udf.viewBinding
import app.ui.roomdetail.BaseHiltRoomDetailFragment
import app.ui.roomdetail.CallControlClickListener
import app.ui.roomdetail.RenderUiJob
import app.ui.roomdetail.SharedEffectsObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import room.actions.OpenBulkArgs
import room.actions.OpenOptionsArgs
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.rooms.databinding.FragmentRoomDetailBinding
import uk.co.prilano.horizon.ui.screens.rooms.shared.RoomSharedViewModel

/**
 * A room opened from the rooms tab (NavDirections.RoomDetail): its name above its chat, which
 * shares this screen's view model.
 */
@AndroidEntryPoint
class RoomDetailFragment :
    BaseHiltRoomDetailFragment<FragmentRoomDetailBinding, RoomState, RoomNavigationEvent, RoomUiEvent, RoomDetailViewModel>(
        "RoomDetailScreen",
        R.layout.fragment_room_detail
    ) {

    /**
     * Must be assigned before a StartOutgoingCall effect arrives, since reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: Navigator

    val viewBinding: FragmentRoomDetailBinding by viewBinding(FragmentRoomDetailBinding::bind)

    override val viewModel: RoomDetailViewModel by viewModels()

    // Shared with the room's sheets (options, lock) of the room navigation graph
    val sharedViewModel = hiltNavGraphViewModels<RoomSharedViewModel>(R.id.room_flow)

    override fun bindViews() {
        // Child fragments are restored along with this fragment after recreation, so each child is
        // added only while its container is still empty. Adding unconditionally would stack a
        // second copy.
        if (childFragmentManager.findFragmentById(R.id.container_room_chat) == null) {
            childFragmentManager.commit { add(R.id.container_room_chat, RoomChatFragment()) }
        }
        if (childFragmentManager.findFragmentById(R.id.container_room_members) == null) {
            childFragmentManager.commit { add(R.id.container_room_members, RoomMembersFragment()) }
        }
        viewBinding.buttonJoinCall.setOnClickListener(CallControlClickListener({ viewModel.onEvent(RoomUiEvent.Join) }, 0))
        viewBinding.buttonOptions.setOnClickListener { viewModel.openOptions() }
        viewBinding.buttonRequestAccess.setOnClickListener { viewModel.requestAccess() }
        viewBinding.buttonRequests.setOnClickListener { viewModel.openRequests() }
        viewBinding.listRequests.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listRequests.adapter = RoomRequestAdapter(
            { viewModel.onEvent(RoomUiEvent.RoomMemberAccessGranted(it)) },
            { viewModel.onEvent(RoomUiEvent.RoomMemberAccessDenied(it)) }
        )
        // Back leaves the room first; the view model closes the screen once it has.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onEvent(RoomUiEvent.Leave) }
        // Start is sent after the listeners and the adapter are in place, so whatever the view
        // model answers meets views that are already wired.
        viewModel.onEvent(RoomUiEvent.Start)
        // Launched in the view lifecycle's scope, so the observation is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SharedEffectsObserver(this@RoomDetailFragment).observeSharedEffects() }
    }

    override fun renderUI(state: RoomState) {
        // The coroutine is tied to the view lifecycle, so a state arriving after the view is
        // destroyed is not rendered.
        viewLifecycleOwner.lifecycleScope.launch { RenderUiJob(this@RoomDetailFragment, state).renderUI() }
    }

    override fun handleEffect(effect: RoomNavigationEvent) {
        when (effect) {
            is RoomNavigationEvent.ShowMessage -> {
                showSnackbar(getString(effect.messageRes), 0, false)
                // A message can also end the screen: with finish set, the snackbar is shown and
                // then the screen navigates up.
                if (effect.finish) findNavController().navigateUp()
            }
            RoomNavigationEvent.Back, RoomNavigationEvent.Close -> findNavController().navigateUp()
            is RoomNavigationEvent.OpenBulkRequests -> findNavController().navigate(OpenBulkArgs(effect.room))
            is RoomNavigationEvent.OpenOptionsMenu -> findNavController().navigate(OpenOptionsArgs(effect.room))
            is RoomNavigationEvent.StartOutgoingCall -> navigator.navigate(this, NavDirections.OngoingCall(effect.outgoingCallRequest))
            else -> Unit
        }
    }

    override fun releaseResources() = Unit
}
