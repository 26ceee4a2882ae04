/*
 * Lists the call's audio devices in a dialog and closes once one is picked. setupViews builds an
 * AudioDeviceAdapter whose clicks become AudioOptionSelected events for CallAudioViewModel.
 * renderUI submits each state's device list to that adapter. handleEffect dismisses on
 * NavigateBack, which the view model plays after switching device. releaseResources detaches the
 * adapter and layout manager and clears the top-level audioDeviceAdapter.
 */
package uk.co.prilano.horizon.ui.screens.evnevio.audio.presentation

import android.content.DialogInterface
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.AudioEffect
import app.audio.AudioEvent
import app.audio.AudioState
import call3.AudioDeviceAdapter
import call3.CallAudioFragmentBase
import call3.ItemClickForwarder
import audiodevices.audioDeviceAdapter
import dagger.hilt.android.AndroidEntryPoint
import ui.BottomSheetShowListener
import timber.log.Timber
import app.udf.ViewEffect
import app.udf.ViewState
import app.udf.ViewEvent
import uk.co.prilano.horizon.ui.screens.call.databinding.FragmentCallAudioBinding
import uk.co.prilano.horizon.ui.screens.evnevio.audio.data.CallAudioViewModel

@AndroidEntryPoint
class CallAudioFragment : CallAudioFragmentBase<FragmentCallAudioBinding, AudioState, AudioEffect, ViewEvent, CallAudioViewModel>("CallAudioScreen", FragmentCallAudioBinding::inflate) {

    override val viewModel by viewModels<CallAudioViewModel>()

    /**
     * Nulling the top-level adapter here makes renderUI's safe call skip any state that arrives
     * after release.
     */
    override fun releaseResources() {
        binding.listAudioDevices.run {
            adapter = null
            layoutManager = null
        }
        audioDeviceAdapter = null
    }

    override fun handleEffect(effect: AudioEffect) {
        when (effect) {
            is AudioEffect.NavigateBack -> dismiss()
        }
    }

    override fun setupViews() {
        with(binding.listAudioDevices) {
            // Each click forwards the tapped device as AudioOptionSelected. The view model ignores
            // it if that device is already selected.
            audioDeviceAdapter = AudioDeviceAdapter(ItemClickForwarder {
                viewModel.onEvent(AudioEvent.AudioOptionSelected(it))
            })
            layoutManager = LinearLayoutManager(requireContext())
            adapter = audioDeviceAdapter
        }
        // The show listener is set only when a dialog exists; without one this line does nothing.
        dialog?.let { it.setOnShowListener(BottomSheetShowListener(it, 1)) }
    }

    override fun renderUI(state: AudioState) {
        state as AudioState
        with(binding) {
            // Submissions are no-ops whenever audioDeviceAdapter is null, such as after
            // releaseResources.
            audioDeviceAdapter?.submitList(state.availableDevices)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.tag(TAG).i("Call audio device screen closing")
    }

    companion object {
        private const val TAG = "CallAudioScreen"
    }
}
