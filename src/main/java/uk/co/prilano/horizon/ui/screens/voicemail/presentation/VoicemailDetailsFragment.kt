/*
 * Shows one voicemail message and drives its playback with an ExoPlayer owned by the fragment.
 * bindViews fills the fixed texts from the view model's current message and wires each control to
 * a PlayerEvent. renderUI switches between the loading, player and error panels from DetailState.
 * Effects from the view model start, pause or replay playback, leave the screen, show toasts or
 * open a contact. While the player plays, a coroutine feeds its position back into the view model,
 * and releaseResources cancels that coroutine and releases the player.
 */
package uk.co.prilano.horizon.ui.screens.voicemail.presentation

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.navigation.NavDirections
import app.navigation.Navigator
import app.state2.DetailAction
import app.state2.DetailState
import app.state2.PlayerEvent
import app.state2.PlayerState
import app.state2.ScreenState
import app.state2.SoundState
import app.udf.ViewEffect
import app.udf.viewBinding
import app.utils.formatMessageTime
import app.utils.fromUtc
import app.voicemail.ui.HandleEffectsAction1
import app.voicemail.ui.HandleEffectsAction2
import app.voicemail.ui.HandleEffectsAction3
import app.voicemail.ui.PrimaryActionLambda
import app.voicemail.ui.SecondaryActionLambda
import app.voicemail.ui.SeekBarListener
import app.voicemail.ui.SeekProgressLambda
import app.voicemail.ui.VoicemailDetailsBaseFragment
import app.voicemail.ui.VoicemailDetailsFragmentArgs
import app.voicemail.ui.formatDuration
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ui.voicemail.VoicemailDetailsViewModel
import ui.voicemail.VoicemailDetailsViewModelFactoryProvider
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.ui.screens.voicemail.databinding.FragmentVoicemailDetailsBinding

/**
 * One voicemail message: its recording is fetched and saved to the cache when the screen opens,
 * then played, paused and replayed here; it can be deleted, and the caller's profile opened.
 */
class VoicemailDetailsFragment :
    VoicemailDetailsBaseFragment<FragmentVoicemailDetailsBinding, DetailState, ViewEffect, PlayerEvent, VoicemailDetailsViewModel>(
        "VoicemailDetailsScreen",
        R.layout.fragment_voicemail_details
    ) {

    lateinit var navigator: Navigator

    lateinit var viewModelFactory: VoicemailDetailsViewModel.VoicemailDetailsViewModelFactory

    /**
     * The view model is created lazily on first access from the injected factory and the message
     * in the navigation arguments. Touching viewModel before viewModelFactory is set, or before
     * arguments are attached, fails.
     */
    override val viewModel: VoicemailDetailsViewModel by viewModels {
        VoicemailDetailsViewModelFactoryProvider(
            viewModelFactory,
            VoicemailDetailsFragmentArgs.fromBundle(requireArguments()).voicemailMessage
        )
    }

    val viewBinding by viewBinding(FragmentVoicemailDetailsBinding::bind)

    /** The player of the saved recording, while one plays or is paused. */
    var player: ExoPlayer? = null

    /** Reports the playing position to the view model while the player plays. */
    var playbackJob: Job? = null

    override fun bindViews() {
        with(viewBinding) {
            val message = viewModel.state.value.voicemailMessage
            textNameOrNumber.text = message.displayName()
            textDate.text = message.time.fromUtc().formatMessageTime(requireContext())
            textDuration.text = formatDuration(message.duration)
            seekBar.max = message.duration.toInt()
            buttonBack.setOnClickListener { viewModel.onEvent(PlayerEvent.Close) }
            // Each control sends the event named here; what Skip, Seek, Pause and Resume do is
            // decided by the view model.
            buttonPlay.setOnClickListener { viewModel.onEvent(PlayerEvent.Skip) }
            buttonRetry.setOnClickListener { viewModel.onEvent(PlayerEvent.Seek) }
            buttonDelete.setOnClickListener { PrimaryActionLambda(this@VoicemailDetailsFragment).invoke() }
            textNameOrNumber.setOnClickListener { SecondaryActionLambda(this@VoicemailDetailsFragment).invoke() }
            seekBar.setOnSeekBarChangeListener(SeekBarListener(SeekProgressLambda(this@VoicemailDetailsFragment)))
        }
        // The screen came into view: the recording is fetched.
        viewModel.onEvent(PlayerEvent.Pause)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onEvent(PlayerEvent.Resume)
    }

    /**
     * Each of the three panels is visible only for its own screenState. The play button reads stop
     * while the sound is PLAYING and play otherwise. Both the position text and the seek bar
     * follow trackPosition.
     */
    override fun renderUI(state: DetailState) {
        with(viewBinding) {
            progressLoading.isVisible = state.screenState == ScreenState.LOADING
            viewPlayer.isVisible = state.screenState == ScreenState.CONTENT_READY
            viewError.isVisible = state.screenState == ScreenState.ERROR
            buttonPlay.setText(
                if (state.playerState.soundState == SoundState.PLAYING) R.string.voicemail_stop else R.string.voicemail_play
            )
            textPosition.text = formatDuration(state.playerState.trackPosition)
            seekBar.progress = state.playerState.trackPosition.toInt()
        }
    }

    /**
     * The effects as the view model plays them: DeleteVoicemail once the screen is done with the
     * message (back, or the message deleted), NavigateBack once loading ended, Retry to stop the
     * player, Dismiss when a call keeps the message from playing.
     */
    override fun handleEffect(effect: ViewEffect) {
        // The three effects that carry data run in coroutines of the fragment's lifecycleScope.
        // That scope is cancelled when the fragment is destroyed, not when its view is, and the
        // other cases run at once.
        when (effect) {
            is DetailAction.SaveContent -> lifecycleScope.launch { HandleEffectsAction2(this@VoicemailDetailsFragment, effect).invoke(this) }
            is DetailAction.PlayVoicemail -> lifecycleScope.launch { HandleEffectsAction1(this@VoicemailDetailsFragment, effect).invoke(this) }
            is DetailAction.ReplayVoicemail -> lifecycleScope.launch { HandleEffectsAction3(this@VoicemailDetailsFragment, effect).invoke(this) }
            DetailAction.Retry -> stopVoicemail()
            DetailAction.DeleteVoicemail -> findNavController().navigateUp()
            DetailAction.NavigateBack -> viewBinding.progressLoading.isVisible = false
            DetailAction.Dismiss -> showMessage(getString(R.string.voicemail_during_call))
            is DetailAction.ShowErrorMessage -> showMessage(effect.text ?: getString(R.string.error_generic))
            is DetailAction.OpenUserProfile ->
                navigator.navigate(this, NavDirections.ContactDetail(effect.contact, effect.name, effect.number))
        }
    }

    /** Plays the saved recording from the start, or from where it was paused. */
    fun playVoicemail(path: String) {
        // A player is built on the first call only and then kept. Later calls reuse it and ignore
        // path, so another recording needs releaseResources first.
        val current = player ?: ExoPlayer.Builder(requireContext()).build().also {
            it.addListener(PlayerListener())
            it.setMediaItem(MediaItem.fromUri(path))
            it.prepare()
            player = it
        }
        current.playWhenReady = true
        // The earlier polling job is cancelled first, so repeated play calls never leave two loops
        // reporting positions. The new loop lives in the view's lifecycle scope and sends PLAYING
        // with the current position every 200 ms. For example, a player at 1000 ms reports 1000,
        // and about 1200 next.
        playbackJob?.cancel()
        playbackJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                viewModel.onEvent(PlayerEvent.PlayerStateChanged(PlayerState(SoundState.PLAYING, current.currentPosition)))
                delay(POSITION_INTERVAL)
            }
        }
    }

    /** Pauses the player where it is. */
    private fun stopVoicemail() {
        playbackJob?.cancel()
        // Without a player there is nothing to pause and nothing is reported, though polling is
        // still cancelled.
        val current = player ?: return
        current.playWhenReady = false
        viewModel.onEvent(PlayerEvent.PlayerStateChanged(PlayerState(SoundState.PAUSED, current.currentPosition)))
    }

    private fun showMessage(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    /**
     * The job is cancelled before the player is released, so the loop stops reading
     * currentPosition first. Both fields are nulled, so the next play builds a fresh player.
     */
    override fun releaseResources() {
        playbackJob?.cancel()
        playbackJob = null
        player?.release()
        player = null
    }

    /** The end of the recording leaves the player at its end; an error stops it. */
    private inner class PlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // At the end, polling stops and the view model gets IDLE at the message's full
            // duration. The position then shows the end, not the last polled value.
            if (playbackState == Player.STATE_ENDED) {
                playbackJob?.cancel()
                viewModel.onEvent(
                    PlayerEvent.PlayerStateChanged(PlayerState(SoundState.IDLE, viewModel.state.value.voicemailMessage.duration))
                )
            }
        }

        /**
         * The error is only forwarded: the player is neither paused nor released here, and the
         * polling job is not cancelled.
         */
        override fun onPlayerError(error: PlaybackException) {
            viewModel.onEvent(PlayerEvent.ErrorOccurred)
        }
    }

    companion object {
        private const val POSITION_INTERVAL = 200L
    }
}
