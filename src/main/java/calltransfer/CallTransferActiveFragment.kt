/*
 * Shows the active calls available for a transfer and sends the user's picks to a view model
 * scoped to this fragment, while transfer requests go to a view model shared across the transfer
 * navigation graph. bindViews builds the list adapter and layout manager, stores them in
 * SharedTransferHolder and attaches them to the list. onStateChanged pushes each state's calls
 * into that stored adapter. releaseResources detaches and clears both.
 */
package calltransfer

import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.ui2.CallAction
import app.call2.Call
import app.udf.viewBinding
import app.chat.addActiveCallDivider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import transfer.ActiveCallTransferAdapter
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.transfer.active.data.CallTransferActiveViewModel
import uk.co.prilano.horizon.ui.screens.transfer.databinding.FragmentCallTransferActiveBinding
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel
import ui.calltransfer.CallTransferEvent
import ui.calltransfer.SelectionEvent
import ui.calltransfer.State

class CallTransferActiveFragment : CallTransferActiveFragmentBase<FragmentCallTransferActiveBinding, State, CallTransferEvent, SelectionEvent, CallTransferActiveViewModel>() {

    private val viewBinding by viewBinding(FragmentCallTransferActiveBinding::bind)
    private val activeViewModel: CallTransferActiveViewModel by viewModels()
    /**
     * Scoped to the call_transfer_flow graph, so every fragment in that graph gets this same
     * instance and its state.
     */
    private val transferViewModel: CallTransferViewModel by hiltNavGraphViewModels(R.id.call_transfer_flow)

    override fun releaseResources() {
        viewBinding.listCalls.adapter = null
        // Clears the holder so it keeps no adapter or layout manager from a view that no longer
        // exists.
        SharedTransferHolder.adapter = null
        SharedTransferHolder.layoutManager = null
    }

    override val viewModel get() = activeViewModel

    /**
     * The when is the return value and has no else, so each new event type needs a branch here.
     */
    override fun onEffect(effect: CallTransferEvent) = when (effect) {
        CallTransferEvent.Empty -> {
            transferViewModel.onEvent(CallAction.Idle)
        }
        is CallTransferEvent.TransferCall -> {
            transferViewModel.onEvent(CallAction.TransferRequested(effect.firstCall, effect.secondCall))
        }
    }

    override fun onStateChanged(viewState: State): Unit = with(viewBinding) {
        // If this runs before bindViews sets the adapter, or after releaseResources clears it, the
        // safe call drops the list.
        SharedTransferHolder.adapter?.submitList(viewState.calls)
    }

    override fun bindViews(): Unit = with(viewBinding) {
        val context = requireContext()
        val callSelectionListener: (call: Call) -> Unit = {
            getViewModel().onEvent(SelectionEvent.CallTransferSelected(it))
        }

        SharedTransferHolder.adapter = ActiveCallTransferAdapter(callSelectionListener)
        SharedTransferHolder.layoutManager = LinearLayoutManager(context)

        listCalls.adapter = SharedTransferHolder.adapter
        listCalls.layoutManager = SharedTransferHolder.layoutManager
        listCalls.addActiveCallDivider()

        // Forwards the parent flow's selected call to this screen while the view is resumed.
        lifecycleScope.launch {
            // Collection is cancelled when the view leaves RESUMED and starts again on each
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                transferViewModel.state.onEach { state ->
                    getViewModel().onEvent(SelectionEvent.SelectedCallIdUpdated(state.selectedCallId))
                }.launchIn(this)
            }
        }
    }

    companion object
}
