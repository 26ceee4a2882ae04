/*
 * Runs the dial pad screen of the add-participant flow. Pad presses, the remove and call buttons,
 * and edits to the number field become DialPadEvents sent to this screen's view model, carrying
 * the field's selection where the edit depends on it. The model answers through render, which
 * shows or hides the remove button and writes the number back, and through handleEffect, which
 * shows messages, opens the system dialer or passes call requests to the view model shared across
 * the flow. While the view is resumed, that shared model's selected call id is copied into the
 * dial pad model.
 */
package app.addparticipant.dialpad

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.calls.conference.ConferenceEffect
import app.chat.showSnackbar
import app.contacts.list2.DialPadAdapter
import app.dialpad.CallEffect
import app.dialpad.DialPadEvent
import app.dialpad.DialPadState
import app.udf.ViewEffect
import app.udf.ViewState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.R.id as ViewIds
import uk.co.prilano.horizon.domain.entities.core.DialButton
import uk.co.prilano.horizon.ui.screens.addparticipant.databinding.FragmentAddParticipantDialBinding
import uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data.AddParticipantDialpadViewModel
import uk.co.prilano.horizon.ui.screens.addparticipant.shared.data.AddParticipantViewModel
import app.udf.viewBinding

/**
 * Dial pad implementation for add participant
 *
 * Allows users to enter a phone number using an emulated phone dialpad UI
 * to call to an additional participant
 *
 */
@AndroidEntryPoint
internal class AddParticipantDialpadFragment : AppComponent() {
    private val viewBinding by viewBinding(FragmentAddParticipantDialBinding::bind)

    override val dialpadViewModel by viewModels<AddParticipantDialpadViewModel>()

    /**
     * Scoped to the call_add_participant_flow navigation graph, so this instance is shared with
     * the other screens of that flow rather than owned by this fragment.
     */
    private val participantViewModel by hiltNavGraphViewModels<AddParticipantViewModel>(
        ViewIds.call_add_participant_flow,
    )

    /**
     * The watcher is removed before currentWatcher is nulled, because removing it afterwards would
     * pass null and leave the old watcher attached. Nulling it stops the DialedNumberEditor object
     * from keeping this binding reachable after the view is gone.
     */
    override fun tearDownViews() {
        with(viewBinding) {
            dialpad.adapter = null
            dialpad.layoutManager = null
            textDialedNumber.removeTextChangedListener(DialedNumberEditor.currentWatcher)
            DialedNumberEditor.currentWatcher = null
            buttonRemove.setOnClickListener(null)
            buttonRemove.setOnLongClickListener(null)
            buttonCall.setOnClickListener(null)
        }
    }

    override fun handleEffect(effect: ViewEffect) {
        // Because of the cast, only CallEffect values are handled, and any other ViewEffect throws
        // ClassCastException here.
        when (val callEffect = effect as CallEffect) {
            is CallEffect.ShowMessage -> {
                val message = getString(callEffect.messageResId)
                showSnackbar(message, 0, false)
            }

            is CallEffect.CallEmergencyService -> {
                try {
                    // ACTION_DIAL opens a dialer with the number filled in and leaves placing the
                    // call to the user; a failure such as no activity handling the intent is
                    // logged and shown in a snackbar.
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:${callEffect.number}")
                    requireActivity().startActivity(dialIntent)
                } catch (e: Exception) {
                    Timber.tag("AddParticipantDialpad")
                    Timber.e(e)
                    showSnackbar("Unable to call at this time", 0, false)
                }
            }

            is CallEffect.OpenCallScreen -> {
                // Call requests go to the flow-wide view model instead of navigating from this
                // fragment.
                participantViewModel.onEvent(
                    ConferenceEffect.OutgoingCallRequested(
                        callEffect.outgoingCallRequest,
                    ),
                )
            }

            is CallEffect.OpenStartCallScreen -> {
                participantViewModel.onEvent(
                    ConferenceEffect.CallScreenRequested(
                        callEffect.contact,
                        callEffect.ongoingCall,
                    ),
                )
            }
        }
    }

    override fun setupViews() {
        val binding = viewBinding
        val context = requireContext()

        // Each callback reads the field's selection when it runs, not when it is created, so the
        // event carries the caret position at the moment of the press.
        val onDigitPressed: (String) -> Unit = {
            dialpadViewModel.onEvent(
                DialPadEvent.DialPadNumberButtonClicked(
                    it,
                    dialedSelectionStart,
                    dialedSelectionEnd,
                ),
            )
        }

        val onDigitLongPressed: (String) -> Unit = {
            dialpadViewModel.onEvent(
                DialPadEvent.DialPadNumberLongClicked(
                    it,
                    dialedSelectionStart,
                    dialedSelectionEnd,
                ),
            )
        }

        val onClearPressed = {
            dialpadViewModel.onEvent(DialPadEvent.ClearDialPad)
        }

        val onButtonRemoveClicked = {
            dialpadViewModel.onEvent(
                DialPadEvent.ButtonRemoveClicked(
                    dialedSelectionStart,
                    dialedSelectionEnd,
                ),
            )
        }

        val onCallButtonClicked = {
            dialpadViewModel.onEvent(DialPadEvent.CallButtonClicked)
        }

        val onDialNumberChanged: (String) -> Unit = {
            dialpadViewModel.onEvent(DialPadEvent.DialNumberTextChanged(it))
        }

        // Keeps the system keyboard from opening, so digits come only from the pad while the field
        // can still take focus and show a caret.
        binding.textDialedNumber.showSoftInputOnFocus = false
        binding.dialpad.adapter = DialPadAdapter(
            buttons = DialButton.buttons,
            onNumberClicked = {
                with(DialedNumberEditor) {
                    binding.appendDigit(it, onDigitPressed)
                }
            },
            onNumberLongClicked = {
                with(DialedNumberEditor) {
                    binding.appendDigit(it, onDigitLongPressed)
                }
            },
        )

        // Lays DialButton.buttons out in rows of three.
        binding.dialpad.layoutManager = GridLayoutManager(context, 3)
        binding.buttonCall.setOnClickListener {
            onCallButtonClicked()
        }

        binding.buttonRemove.setOnClickListener {
            onButtonRemoveClicked()
        }

        // A long press clears the whole number; returning true consumes it so the click listener
        // does not also remove a single digit.
        binding.buttonRemove.setOnLongClickListener {
            onClearPressed()
            true
        }

        // Stored on the DialedNumberEditor object so tearDownViews can find and remove this same
        // instance.
        DialedNumberEditor.currentWatcher = DialedNumberWatcher(
            onDialStringChanged = onDialNumberChanged,
            binding = binding,
        )

        binding.textDialedNumber.addTextChangedListener(DialedNumberEditor.currentWatcher)

        // The collector runs only while the view is resumed and restarts on each resume,
        // forwarding every selectedCallId the shared state emits.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                participantViewModel.state.onEach { conferenceState ->
                    dialpadViewModel.onEvent(
                        DialPadEvent.SelectedCallIdUpdated(
                            conferenceState.selectedCallId,
                        ),
                    )
                }.launchIn(this)
            }
        }
    }

    override fun render(state: ViewState) {
        val dialPadState = state as DialPadState
        val isVisible = if (dialPadState.isRemoveButtonVisible) View.VISIBLE else View.GONE
        viewBinding.buttonRemove.visibility = isVisible
        // setText fires the watcher added in setupViews, so the rendered number is also sent back
        // as DialNumberTextChanged. The caret lands at the end: for "123" the watcher sees start 0
        // and count 3, giving 3.
        viewBinding.textDialedNumber.setText(dialPadState.dialNumber)
    }

    override fun onResume() {
        super.onResume()
        // Drops focus from whichever view holds it each time the screen resumes.
        view?.findFocus()?.clearFocus()
    }

    companion object {
        /**
         * These read the number field's current selection bounds for the event callbacks in
         * setupViews.
         */
        private val AddParticipantDialpadFragment.dialedSelectionStart: Int
            get() = viewBinding.textDialedNumber.selectionStart

        private val AddParticipantDialpadFragment.dialedSelectionEnd: Int
            get() = viewBinding.textDialedNumber.selectionEnd
    }
}
