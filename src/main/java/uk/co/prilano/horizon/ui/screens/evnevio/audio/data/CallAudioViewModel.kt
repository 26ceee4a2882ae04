/*
 * Keeps the audio-routing state for an active call and turns a device choice into a CallManager
 * request. Each CallManager state emission goes to a CallStateUpdateReference built on this view
 * model. The first error is logged and stops collection. handleEvent acts on AudioOptionSelected
 * by skipping the current choice, or else logging analytics, switching device and playing
 * NavigateBack.
 */
package uk.co.prilano.horizon.ui.screens.evnevio.audio.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.audio.AudioEffect
import app.audio.AudioEvent
import app.audio.AudioState
import app.callaudio.state.CallStateUpdateReference
import app.call.manager.CallManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import app.udf.UdfViewModel
import app.udf.ViewEvent

class CallAudioViewModel(
    private val callManager: CallManager,
    private val analytics: Logger2,
) : UdfViewModel<AudioState, ViewEvent, AudioEffect>(TAG, AudioState()) {

    init {
        callManager.state
            .onEach(CallStateUpdateReference(this))
            .catch { Timber.tag(viewModelName).e(it) }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ViewEvent) {
        // The cast throws ClassCastException for any ViewEvent that is not an AudioEvent.
        when (val event = event as AudioEvent) {
            is AudioEvent.AudioOptionSelected -> {
                val selected = event.selectedAudioDevice.name
                val state = state.value as AudioState
                val currentSelection = state.availableDevices.firstOrNull { it.isSelected }?.callAudioDevice?.name
                // Devices are compared by name, and currentSelection is null when none is
                // selected, so any pick then proceeds. Re-picking the selected device does nothing
                // and plays no NavigateBack.
                if (selected == currentSelection) return
                Timber.tag(viewModelName).i("User selected audio device: $selected")
                analytics.logButtonPress("audio_device_selected_$selected", viewModelName)
                callManager.selectAudioDevice(event.selectedAudioDevice)
                playEffect { AudioEffect.NavigateBack }
            }
        }
    }

    companion object {
        private const val TAG = "CallAudio"
    }
}
