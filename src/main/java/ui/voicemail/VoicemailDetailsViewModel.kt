/*
 * Drives the voicemail details screen by taking player events, reading the current DetailState,
 * calling the voicemail API and call manager, and answering with effects through playEffect and
 * state changes through updateState. API calls run in viewModelCoroutineScope, so each launched
 * request keeps running after the handleEvent call that started it returns. Play and replay need
 * mediaContentPath, which ContentSaved sets; while it is null they only log an error. Call manager
 * state is collected from construction onward and passed to observeCallState.
 */
package ui.voicemail

import app.analytics.Logger2
import app.call.manager.CallManager
import app.data.result.Outcome
import app.events.ViewEvent as InternalEvent
import app.internalevent.InternalEventBus
import timber.log.Timber
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.state2.DetailAction
import app.state2.DetailState
import app.state2.PlayerEvent
import app.state2.PlayerState
import app.state2.ScreenState
import app.state2.SoundState
import app.udf.UdfViewModel
import app.udf.ViewEffect
import app.util.viewModelCoroutineScope
import app.voicemail.remote.VoicemailApi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.core.VoicemailMessage

/**
 * Starts in the loading screen state, with an idle player at position 0, the given message and
 * null as the last value.
 */
class VoicemailDetailsViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    val voicemailRepository: VoicemailApi,
    voicemailMessage: VoicemailMessage,
    private val notificationDispatcher: NotificationDispatcher,
    private val callManager: CallManager,
) : UdfViewModel<DetailState, PlayerEvent, ViewEffect>("VoicemailDetails", DetailState(ScreenState.LOADING, PlayerState(SoundState.IDLE, 0L), voicemailMessage, null)) {

    /** The view model's name, which its log lines and analytics carry. */
    private val tag: String
        get() = viewModelName

    init {
        // Collection runs in viewModelCoroutineScope, so it stops when that scope is cancelled;
        // each emission goes to observeCallState.
        callManager.state
            .onEach { observeCallState(this, it) }
            .launchIn(viewModelCoroutineScope)
    }

    /**
     * Builds a view model for one voicemail message; VoicemailDetailsViewModelFactoryProvider
     * calls it for each create request.
     */
    interface VoicemailDetailsViewModelFactory {
        fun create(voicemailMessage: VoicemailMessage): VoicemailDetailsViewModel
    }

    override fun handleEvent(event: PlayerEvent) {
        when (event) {
            // Logs, records a back press under the tag, then emits the DeleteVoicemail effect.
            PlayerEvent.Close -> {
                // Timber applies a set tag only to the next log call on the same thread, so each
                // log call in this class is preceded by setting the tag again.
                Timber.tag(tag)
                Timber.d("User clicked back button")
                analytics.logButtonPress("${tag}_back", tag)
                playEffect { DetailAction.DeleteVoicemail }
            }

            // Fetches media for the current message id; an empty or failed result emits the empty
            // and idle effects and then resets state, while success emits a media content effect.
            PlayerEvent.Seek -> {
                val voicemailId = state.value.voicemailMessage.messageId
                viewModelCoroutineScope.launch {
                    when (val result = voicemailRepository.getMediaContent(voicemailId)) {
                        Outcome.Empty,
                        is Outcome.Failure -> {
                            playEffect(EmptyStateSupplier)
                            playEffect(IdleStateSupplier)
                            updateState(ResetStateUpdater)
                        }

                        is Outcome.Success -> {
                            val mediaContent = result.body
                            playEffect(MediaContentSupplier(mediaContent))
                        }
                    }
                }
            }

            PlayerEvent.Pause -> {
                viewModelCoroutineScope.launch {
                    Timber.tag(tag)
                    Timber.d("Screen came into view")
                    val voicemailId = state.value.voicemailMessage.messageId
                    // The nested launch returns at once, so the app location is set without
                    // waiting for the fetch to finish.
                    viewModelCoroutineScope.launch {
                        when (val result = voicemailRepository.getMediaContent(voicemailId)) {
                            Outcome.Empty,
                            is Outcome.Failure -> {
                                playEffect(EmptyStateSupplier)
                                playEffect(IdleStateSupplier)
                                updateState(ResetStateUpdater)
                            }

                            is Outcome.Success -> {
                                val mediaContent = result.body
                                playEffect(MediaContentSupplier(mediaContent))
                            }
                        }
                    }
                    notificationDispatcher.setAppLocation(AppLocation.Voicemail)
                }
            }

            is PlayerEvent.Skip -> {
                // Player state and duration are read once here, and the branches below decide on
                // these values.
                val playerState = state.value.playerState
                val duration = state.value.voicemailMessage.duration
                when (playerState.soundState) {
                    SoundState.PLAYING -> {
                        analytics.logButtonPress("voicemail_stop", tag)
                        Timber.tag(tag)
                        Timber.d("Voicemail stop")
                        playEffect { DetailAction.Retry }
                    }

                    SoundState.IDLE,
                    SoundState.PAUSED -> {
                        when {
                            // A current or incoming call takes precedence over playback and only
                            // dismisses.
                            callManager.hasCalls() || callManager.hasIncomingCalls() -> {
                                playEffect { DetailAction.Dismiss }
                            }

                            // A position at or past the message duration counts as finished and
                            // replays; for example, position 30 with duration 30 replays, while
                            // position 10 plays.
                            playerState.trackPosition >= duration -> {
                                analytics.logButtonPress("voicemail_replay", tag)
                                state.value.mediaContentPath.let { mediaContentPath ->
                                    Timber.tag(tag)
                                    Timber.d("Voicemail replay $mediaContentPath")

                                    // Without a saved media path no effect is emitted and only an
                                    // error is logged.
                                    if (mediaContentPath != null) {
                                        playEffect { DetailAction.ReplayVoicemail(mediaContentPath) }
                                    } else {
                                        Timber.tag(tag)
                                        Timber.e("Voicemail media content not found")
                                    }

                                }
                            }

                            else -> {
                                analytics.logButtonPress("voicemail_play", tag)
                                state.value.mediaContentPath.let { mediaContentPath ->
                                    Timber.tag(tag)
                                    Timber.d("Voicemail play $mediaContentPath")

                                    if (mediaContentPath != null) {
                                        playEffect { DetailAction.PlayVoicemail(mediaContentPath) }

                                        // Marking as read is launched in its own coroutine only
                                        // for unread messages, after the play effect is emitted.
                                        if (!state.value.voicemailMessage.read) {
                                            viewModelCoroutineScope.launch { markAsRead(this@VoicemailDetailsViewModel) }
                                        }

                                    } else {
                                        Timber.tag(tag)
                                        Timber.e("Voicemail media content not found")
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Posts a request to show the call screen on the internal event bus, with no state
            // change.
            PlayerEvent.Resume -> {
                internalEventBus.postEvent(InternalEvent.ShowCallScreen)
            }

            is PlayerEvent.ContentSaved -> {
                // The NavigateBack effect is emitted before the state records the temp file path
                // and marks content ready.
                val tempFile = event.tempFile
                playEffect { DetailAction.NavigateBack }
                updateState { copy(screenState = ScreenState.CONTENT_READY, mediaContentPath = tempFile) }
            }

            is PlayerEvent.PlayerStateChanged -> {
                val playerState = event.playerState
                // Copies the player's reported state into DetailState, where Skip reads its sound
                // state and track position.
                updateState { copy(playerState = playerState) }
            }

            // Handled exactly as stopVoicemail, emitting Retry.
            PlayerEvent.ErrorOccurred -> stopVoicemail()

            // Deletes the current message; a failure shows its message, while an empty or
            // successful result both emit DeleteVoicemail.
            PlayerEvent.Rewind -> {
                viewModelCoroutineScope.launch {
                    val voicemailMessage = state.value.voicemailMessage
                    val voicemailId = voicemailMessage.messageId
                    when (val result = voicemailRepository.deleteMessage(voicemailId)) {
                        is Outcome.Failure -> playEffect { DetailAction.ShowErrorMessage(result.message) }
                        Outcome.Empty,
                        is Outcome.Success -> playEffect { DetailAction.DeleteVoicemail }
                    }
                }
            }

            // Emits a contact effect built from the message's user and this view model.
            PlayerEvent.Finished -> {
                val contact = state.value.voicemailMessage.user
                playEffect(ContactStateSupplier(contact, this))
            }
        }
    }

    /**
     * Emits the same Retry effect as the PLAYING branch of Skip; being public, it can also be
     * called outside handleEvent.
     */
    fun stopVoicemail() {
        Timber.tag(tag)
        Timber.d("Voicemail stop")
        playEffect { DetailAction.Retry }
    }

    companion object
}
