/*
 * Plays incoming-call ringtones, in-call attention sounds and ringtone previews, with vibration,
 * on one background HandlerThread. The public methods only pack their arguments into a Bundle and
 * post a Message. The handler callback built in init does the work, so mediaPlayer and
 * incomingCallIds change only on that thread and requests run in posting order. A start stops any
 * current player and vibration, may vibrate, then creates a looping player for the chosen sound; a
 * stop silences everything once no call id is recorded. A face-down sensor flow, when present,
 * posts a stop for the current call.
 */
package audio.player

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.RawRes
import androidx.core.app.NotificationManagerCompat
import app.call.model.Ringtone
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import preferences.PreferencesStore
import sensors.SensorsManager
import timber.log.Timber
import uk.co.prilano.horizon.R

class RingtoneManagerImpl(
    private val context: Context,
    private val settings: PreferencesStore,
    scope: CoroutineScope,
    sensorsManager: SensorsManager
) : RingtoneController {

    /**
     * Five selectable ringtones, each pairing a raw resource with the name stored in settings; the
     * start handler maps the stored name back to one of these.
     */
    companion object {
        val defaultRingtone = Ringtone(R.raw.ringtone_1, Ringtone.Companion.RingtoneName.RINGTONE_DEFAULT)
        val alienRingtone = Ringtone(R.raw.ringtone_alien, Ringtone.Companion.RingtoneName.RINGTONE_ALIEN)
        val classicRingtone = Ringtone(R.raw.ringtone_classic, Ringtone.Companion.RingtoneName.RINGTONE_CLASSIC)
        val magicRingtone = Ringtone(R.raw.ringtone_magic, Ringtone.Companion.RingtoneName.RINGTONE_MAGIC)
        val motivationalRingtone = Ringtone(R.raw.ringtone_motivational, Ringtone.Companion.RingtoneName.RINGTONE_MOTIVATIONAL)

        /**
         * Bundle keys written by buildBundle and read back in the handler callback.
         */
        private const val CALLID = "CALLID"
        private const val RINGTONE = "RINGTONE"

        /**
         * Message what codes dispatched by the handler callback; they must stay distinct.
         */
        private const val ACTION_START_RINGTONE = 1
        private const val ACTION_STOP_RINGTONE = 2
        private const val PLAY_RINGTONE = 3
        private const val IS_CALL_IN_PROGRESS = "IS_CALL_IN_PROGRESS"

        private const val TAG = "RingtoneManager"
    }

    // This should only accessed from it's own thread.
    private var incomingCallIds = mutableListOf<String>()
    /**
     * The single active player, or null; each start or preview stops and releases the previous one
     * before replacing it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Read fresh on each use, so a player takes the ring stream level at the moment it is created.
     */
    private val volume
        get() = audioManager.getStreamVolume(AudioManager.STREAM_RING).toFloat()

    private val audioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * API 31 (S) and later get the default vibrator through VibratorManager; older versions use
     * the deprecated VIBRATOR_SERVICE.
     */
    private val vibrator: Vibrator by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Tags playback with the legacy ring stream and sonification content type; applied to every
     * player that createMediaPlayer builds.
     */
    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_RING)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
    }

    private val handlerThread = HandlerThread("RingtoneManager Thread")
    private val handler: Handler

    init {
        // A null flow means no face-down handling. When a face-down event arrives while a player
        // exists, a stop request for the current call id is posted.
        sensorsManager.observeFaceDown()?.let { flowDown ->
            flowDown.onEach { faceDown ->
                if (faceDown && mediaPlayer != null) {
                    Timber.tag(TAG).d("Screen is flipped, stopping a ringtone...")
                    // stopCurrentRingtone posts to the handler, so incomingCallIds is read on the
                    // handler thread rather than on the collector's thread.
                    stopCurrentRingtone()
                }
            }.launchIn(scope)
        }
        // The thread must be started before its looper is requested for handler at the end of
        // init.
        handlerThread.start()
        val handlerCallback: Handler.Callback = Handler.Callback { msg ->
            when (msg.what) {
                // Example: start(false, "a") with an enabled channel and a normal ringer clears
                // prior playback, may vibrate, records ["a"] and loops the configured ringtone.
                ACTION_START_RINGTONE -> {
                    val isCallInProgress = msg.data.getBoolean(IS_CALL_IN_PROGRESS)
                    val callId = msg.data.getString(CALLID)

                    Timber.tag(TAG).d("startRingtoneInternal isCallAlreadyInProgress:$isCallInProgress for $callId")
                    val notificationManagerCompat = NotificationManagerCompat.from(context)
                    // Concept is to open section in Android Settings -> Application info -> Notifications -> Calls
                    // and check notification channel status
                    val channelId = context.getString(R.string.notifications_calls_id)
                    // Channel lookup exists only from API 26 (O); below that the channel stays
                    // null.
                    var notificationChannel =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManagerCompat.getNotificationChannel(channelId)
                        } else {
                            null
                        }
                    // A calls channel turned off by the user (importance NONE) suppresses both
                    // sound and vibration; below API 26 the channel is null, so this branch cannot
                    // return there.
                    if (notificationChannel != null
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                        notificationChannel.importance == NotificationManager.IMPORTANCE_NONE))
                    ) {
                        return@Callback true
                    }
                    // A null call id is ignored, leaving any current playback and recorded ids
                    // untouched.
                    if (callId == null) {
                        return@Callback true
                    }
                    // Stopping first also cancels vibration from an earlier start, so only this
                    // request's effects remain.
                    stopMediaPlayer()
                    val silentRinger =
                        audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
                    // Vibration is skipped during an ongoing call and when the ringer is silent;
                    // vibrate mode still vibrates.
                    if (!isCallInProgress && !silentRinger) {
                        notificationChannel =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManagerCompat.getNotificationChannel(channelId)
                            } else {
                                null
                            }
                        // A missing channel, which includes every pre-O device, vibrates
                        // unconditionally; otherwise the channel's own vibration setting decides.
                        if (notificationChannel == null
                            || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                    notificationChannel.shouldVibrate())
                        ) {
                            Timber.tag(TAG).d("startVibration")

                            // Timings in ms: 0 delay, 500 on, 1000 off; repeat index 0 loops the
                            // whole pattern until vibrator.cancel() in stopMediaPlayer.
                            val pattern = longArrayOf(0, 500, 1000)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(
                                    VibrationEffect.createWaveform(pattern, 0)
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                vibrator.vibrate(pattern, 0)
                            }
                            Timber.tag(TAG).d("endVibration")
                        }
                    }

                    // With a call already in progress, a short attention sound replaces the
                    // ringtone, though it is still created as looping.
                    val ringtone =
                        if (isCallInProgress) {
                            R.raw.sound_attention
                        } else {
                            // This when has no else branch, so adding a RingtoneName value stops
                            // it compiling until a branch is added here.
                            when (settings.getRingtone()) {
                                Ringtone.Companion.RingtoneName.RINGTONE_DEFAULT -> defaultRingtone.id
                                Ringtone.Companion.RingtoneName.RINGTONE_ALIEN -> alienRingtone.id
                                Ringtone.Companion.RingtoneName.RINGTONE_CLASSIC -> classicRingtone.id
                                Ringtone.Companion.RingtoneName.RINGTONE_MAGIC -> magicRingtone.id
                                Ringtone.Companion.RingtoneName.RINGTONE_MOTIVATIONAL -> motivationalRingtone.id
                            }
                        }
                    // Only the newest call id is kept, so a stop for any earlier id leaves the
                    // ringtone playing.
                    incomingCallIds.clear()
                    incomingCallIds.add(callId)
                    mediaPlayer = createMediaPlayer(ringtone, true)
                }
                // Example: after a start for "a", stop("b") leaves ["a"] and the ringtone
                // continues; stop("a") empties the list and stops sound and vibration.
                ACTION_STOP_RINGTONE -> {
                    val callId = msg.data.getString(CALLID)
                    Timber.tag(TAG).d("stopRingtoneInternal $callId")
                    incomingCallIds.remove(callId)
                    if (incomingCallIds.isEmpty()) {
                        stopMediaPlayer()
                    } else {
                        Timber.tag(TAG).d("stopRingtoneInternal cant stop ringtone$callId incomingRingtoneManagementRegister not empty!!!")
                        incomingCallIds.forEach {
                            Timber.tag(TAG).d("stopRingtoneInternal call ids: $it")
                        }
                    }
                }
                // Preview playback runs once and leaves incomingCallIds unchanged, so a later stop
                // with no recorded ids also ends a preview.
                PLAY_RINGTONE -> {
                    val ringtone = msg.data.getInt(RINGTONE)
                    Timber.tag(TAG).d("playRingtone $ringtone")
                    stopMediaPlayer()
                    mediaPlayer = createMediaPlayer(id = ringtone, looping = false)
                }
            }
            true
        }
        handler = Handler(handlerThread.looper, handlerCallback)
    }

    /**
     * Puts only the non-null arguments; missing keys read back as false, null or 0 through the
     * Bundle getters.
     */
    private fun buildBundle(
        isCallInProgress: Boolean? = null,
        callId: String? = null,
        ringtone: Int? = null
    ): Bundle {
        val ret = Bundle()
        if (isCallInProgress != null) {
            ret.putBoolean(IS_CALL_IN_PROGRESS, isCallInProgress)
        }

        if (callId != null) {
            ret.putString(CALLID, callId)
        }

        if (ringtone != null) {
            ret.putInt(RINGTONE, ringtone)
        }
        return ret
    }

    /**
     * Returns the five companion ringtones in the same fixed order on every call.
     */
    override fun getRingtones(): List<Ringtone> {
        return listOf(
            defaultRingtone,
            alienRingtone,
            classicRingtone,
            magicRingtone,
            motivationalRingtone,
        )
    }

    /**
     * Returns the new player, or null when the resource cannot be opened or setup throws; callers
     * store the result straight into mediaPlayer.
     */
    private fun createMediaPlayer(
        @RawRes id: Int,
        looping: Boolean
    ): MediaPlayer? {
        Timber.tag(TAG).d("createMediaPlayer")
        incomingCallIds.forEach {
            Timber.tag(TAG).d("createMediaPlayer call ids: $it")
        }

        // Above API 23 the player is built from a raw file descriptor, with audio attributes set
        // before prepare().
        if (Build.VERSION.SDK_INT > 23) {
            // openRawResourceFd returns null for a compressed resource, which yields no player.
            val afd: AssetFileDescriptor = context.resources.openRawResourceFd(id)
                ?: return null
            val player = MediaPlayer()
            try {
                return player.apply {
                    setAudioAttributes(audioAttributes)
                    // Use the ring stream volume
                    setVolume(volume, volume)
                    setDataSource(afd)
                    isLooping = looping
                    // Playback is left to this listener rather than started directly after
                    // prepare().
                    setOnPreparedListener(
                        object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mediaPlayer: MediaPlayer) {
                                startPlayer(mediaPlayer)
                            }
                        })
                    // Synchronous prepare on the handler thread; failures land in the catch blocks
                    // below.
                    prepare()
                }
            } catch (e: IllegalStateException) {
                // On any listed failure the half-built player is released and execution falls
                // through to the final return null.
                Timber.tag(TAG).e(e)
                player.release()
            } catch (e: IllegalArgumentException) {
                Timber.tag(TAG).e(e)
                player.release()
            } catch (e: IOException) {
                Timber.tag(TAG).e(e)
                player.release()
            } finally {
                // Closes the descriptor on success and on failure alike.
                afd.close()
            }
        } else {
            try {
                // MediaPlayer.create returns an already prepared player, so startPlayer is called
                // directly here, and the attributes are applied after preparation in this branch.
                return MediaPlayer.create(context, id).apply {
                    setAudioAttributes(audioAttributes)
                    // Use the ring stream volume
                    setVolume(volume, volume)
                    isLooping = looping
                    setOnPreparedListener(
                        object : MediaPlayer.OnPreparedListener {
                            override fun onPrepared(mediaPlayer: MediaPlayer) {
                                startPlayer(mediaPlayer)
                            }
                        })
                    startPlayer(this)
                }
            } catch (e: IllegalStateException) {
                Timber.tag(TAG).e(e)
            } catch (e: IllegalArgumentException) {
                Timber.tag(TAG).e(e)
            } catch (e: IOException) {
                Timber.tag(TAG).e(e)
            }
        }
        return null
    }

    /**
     * Message.obtain reuses a pooled message already targeted at handler; sendToTarget queues it
     * behind earlier requests.
     */
    private fun sendMessage(action: Int, extras: Bundle) {
        val msg = Message.obtain(handler, action)
        msg.data = extras
        msg.sendToTarget()
    }

    /**
     * Swallows IllegalStateException so that a player in the wrong state cannot break the handler
     * callback.
     */
    fun startPlayer(mediaPlayer: MediaPlayer) {
        try {
            mediaPlayer.start()
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e, "Unable to start MediaPlayer")
            // Consume exception.
        }
    }

    /**
     * Stops, releases and forgets the current player and cancels vibration; the finally block does
     * this even when stop() throws, and it leaves mediaPlayer null.
     */
    @SuppressLint("MissingPermission")
    private fun stopMediaPlayer() {
        try {
            Timber.tag(TAG).d("stopMediaPlayer $mediaPlayer")
            mediaPlayer?.stop()
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
            // Consume exception.
        } finally {
            mediaPlayer?.release()
            mediaPlayer = null

            vibrator.cancel()
        }
    }

    /**
     * The resulting stopRingtone queues a second message, so the stop runs after anything already
     * queued; with no recorded id it sends no id and still stops playback.
     */
    private fun stopCurrentRingtone() {
        handler.post { stopRingtone(incomingCallIds.lastOrNull()) }
    }

    /**
     * Returns at once; the handler drops a null callId without stopping current playback.
     */
    override fun startRingtone(
        isCallAlreadyInProgress: Boolean,
        callId: String?
    ) {
        sendMessage(
            ACTION_START_RINGTONE,
            buildBundle(isCallInProgress = isCallAlreadyInProgress, callId = callId)
        )
    }

    /**
     * With no id, the remove in the handler does nothing, so playback stops only if no call id is
     * recorded.
     */
    override fun stopRingtone(callId: String?) {
        sendMessage(ACTION_STOP_RINGTONE, buildBundle(callId = callId))
    }

    /**
     * ringtone is a raw resource id, played once as a preview.
     */
    override fun playRingtone(ringtone: Int) {
        sendMessage(PLAY_RINGTONE, buildBundle(ringtone = ringtone))
    }
}
