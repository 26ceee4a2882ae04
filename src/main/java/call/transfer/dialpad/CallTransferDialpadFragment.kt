/*
 * Runs the dialpad used while transferring a call. Key taps, delete and call buttons and typed
 * text become DialPadAction events for the screen's own view model, which answers with DialerState
 * renders and ScreenAction effects. Effects that start or open a call are forwarded as CallAction
 * events to a view model shared across the call_transfer_flow navigation graph. That graph's
 * selected call id is fed back to the dialpad view model while the view is resumed. Listeners and
 * the top-level activeWatcher are attached in setupViews and detached in clearViews, so the two
 * must stay paired.
 */
package call.transfer.dialpad

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.call.ui2.CallAction
import app.chat.showSnackbar
import app.contacts.list2.DialPadAdapter
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.viewBinding
import databinding.CallTransferDialBinding
import dialer.screen.DialPadAction
import dialer.screen.DialerState
import dialer.screen.ScreenAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.DialButton
import uk.co.prilano.horizon.ui.screens.transfer.dialpad.data.CallTransferDialpadViewModel
import uk.co.prilano.horizon.ui.screens.transfer.shared.data.CallTransferViewModel

/**
 * Dialpad screen used during call transfer flows.
 */
class CallTransferDialpadFragment : BaseFragment() {

    private val viewBinding: CallTransferDialBinding by viewBinding(CallTransferDialBinding::bind)
    override val viewModel: CallTransferDialpadViewModel by viewModels()
    private val transferViewModel: CallTransferViewModel by hiltNavGraphViewModels(R.id.call_transfer_flow)

    /**
     * These bounds are read when a button is pressed, so each action carries the caret position or
     * selected range at that moment.
     */
    private val selectionStart
        get() = viewBinding.textDialedNumber.selectionStart
    private val selectionEnd
        get() = viewBinding.textDialedNumber.selectionEnd

    override fun clearViews() {
        val binding = viewBinding
        binding.dialpad.adapter = null
        binding.dialpad.layoutManager = null
        // activeWatcher is a top-level var, so the watcher is removed from the field before the
        // reference is cleared; otherwise it would stay attached to the old view.
        binding.textDialedNumber.removeTextChangedListener(activeWatcher)
        activeWatcher = null
        binding.buttonRemove.setOnClickListener(null)
        binding.buttonRemove.setOnLongClickListener(null)
        binding.buttonCall.setOnClickListener(null)
    }

    override fun handleEffect(effect: ViewEffect) {
        // Only ScreenAction effects are expected here, and the cast throws for any other type.
        val action = effect as ScreenAction
        when (action) {
            is ScreenAction.ShowMessage -> showSnackbar(getString(action.message), 0, false)
            is ScreenAction.CallEmergencyService -> try {
                // ACTION_DIAL opens the system dialer with the number filled in rather than
                // placing the call, so no call permission is involved.
                val callIntent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:${action.number}")
                }
                requireActivity().startActivity(callIntent)
            } catch (e: Exception) {
                Timber.tag("CallTransferDialpad")
                Timber.e(e)
                showSnackbar("Unable to call at this time", 0, false)
            }

            is ScreenAction.OpenCallScreen -> {
                transferViewModel.onEvent(CallAction.StartCall(action.outgoingCallRequest))
            }

            is ScreenAction.OpenStartCallScreen -> transferViewModel.onEvent(
                CallAction.CallScreenRequested(action.contact, action.call1)
            )
        }
    }

    override fun setupViews() {
        val binding = viewBinding
        val context = requireContext()
        // The soft keyboard is suppressed so digits come from the on-screen pad, while the field
        // can still take focus and show a caret.
        binding.textDialedNumber.showSoftInputOnFocus = false
        val onNumberButton = { dialString: String ->
            viewModel.onEvent(DialPadAction.DialPadNumberButtonClicked(dialString, selectionStart, selectionEnd))
        }
        val onNumberLong = { dialString: String ->
            viewModel.onEvent(DialPadAction.DialPadNumberLongClicked(dialString, selectionStart, selectionEnd))
        }
        val onCallClicked = { viewModel.onEvent(DialPadAction.ButtonCallClicked) }
        val onRemoveClicked =
            { viewModel.onEvent(DialPadAction.ButtonRemoveClicked(selectionStart, selectionEnd)) }
        val onBackClicked = { viewModel.onEvent(DialPadAction.ButtonBackClicked) }
        val onDialNumberChanged = { dialString: String ->
            viewModel.onEvent(DialPadAction.DialNumberTextChanged(dialString))
        }
        // Keypad taps go through appendDialKey, which ignores empty keys and input at the length
        // limit, then moves the caret one place forward after sending the event.
        binding.dialpad.adapter = DialPadAdapter(
            data = DialButton.buttons,
            onKeypadButtonClicked = { key: String ->
                binding.appendDialKey(key, onNumberButton)
            },
            onKeypadButtonLongClicked = { key: String ->
                binding.appendDialKey(key, onNumberLong)
            },
        )
        // Three columns lay out DialButton.buttons in rows of three.
        binding.dialpad.layoutManager = GridLayoutManager(context, 3)
        binding.buttonCall.setOnClickListener { onCallClicked() }
        binding.buttonRemove.setOnClickListener { onRemoveClicked() }
        // A long press sends ButtonBackClicked instead of a single-character removal; returning
        // true consumes it so the plain click listener does not also fire.
        binding.buttonRemove.setOnLongClickListener {
            onBackClicked()
            true
        }
        // The watcher reports every text change, including those made by setText in render, back
        // to the view model as DialNumberTextChanged.
        DialedNumberWatcher(onDialNumberChanged, binding).also {
            activeWatcher = it
            binding.textDialedNumber.addTextChangedListener(it)
        }
        // repeatOnLifecycle cancels this collection when the view drops below RESUMED and restarts
        // it on resume, so the current selected call id is sent again each time.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                transferViewModel.state.onEach { state ->
                    viewModel.onEvent(DialPadAction.SelectedCallIdUpdated(state.selectedCallId))
                }.launchIn(this)
            }
        }
    }

    override fun render(state: ViewState) {
        state as DialerState
        val binding = viewBinding
        binding.buttonRemove.isVisible = state.isRemoveButtonVisible
        // setText fires the watcher, which sends the same text back and puts the caret at its end:
        // for "123", start 0 and count 3 give caret 3.
        binding.textDialedNumber.setText(state.dialNumber)
    }

    override fun onResume() {
        super.onResume()

        // Clear any focus left inside the view when the screen resumes.
        view?.findFocus()?.clearFocus()
    }

    companion object
}
