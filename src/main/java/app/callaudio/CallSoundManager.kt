/*
 * Plays one call sound at a time through a single MediaPlayer held in player. Each play method
 * first calls stop, which stops and releases any current player and clears the field. It then
 * stores whatever createPlayer builds, or null if building failed. createPlayer prepares the clip
 * and startPlayer begins playback once it is prepared. Every player uses the shared voice-call
 * audio attributes and a volume read from the voice-call stream at the moment it is built.
 */
package app.callaudio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import androidx.annotation.RawRes
import java.io.IOException
import timber.log.Timber
import uk.co.prilano.horizon.R

/**
 * Handles sound playback for audio events.
 */
class CallSoundManager(private val context: Context) : CallSoundController {
    /**
     * The only player this class owns; null when nothing is playing or the last build failed.
     */
    private var player : MediaPlayer? = null

    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * AudioAttributesFactory is itself a function, so lazy calls it once on first use and reuses
     * the result for every player.
     */
    private val audioAttributes by lazy(AudioAttributesFactory)

    override fun playBusy() {
        stop()
        player = createPlayer(R.raw.sound_zbusy, false)
    }

    /**
     * The dialing-out sound is the only one built with looping on, so it keeps playing until stop
     * or another play call.
     */
    override fun playDialingOut() {
        stop()
        player = createPlayer(R.raw.sound_dialing_out, true)
    }

    override fun playNegative() {
        stop()
        player = createPlayer(R.raw.sound_call_status_negative, false)
    }

    override fun stop() {
        try {
            player?.apply {
                stop()
            }
        } catch (e: IllegalStateException) {
            val log = Timber.Forest
            log.tag("CallSoundManager")
            log.e(e, "Unable to stop media player")
        } finally {
            player?.release()
            player = null
        }
    }

    override fun playPositive() {
        stop()
        player = createPlayer(R.raw.sound_call_status_positive, false)
    }

    private fun createPlayer(@RawRes resId: Int, looping: Boolean): MediaPlayer? {
        var createdMediaPlayer: MediaPlayer? = null

        // Above API 23 the player is built from a raw file descriptor and prepared asynchronously
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            context.resources.openRawResourceFd(resId)?.let { fd ->
                try {
                    val mediaPlayer = MediaPlayer()
                    mediaPlayer.setAudioAttributes(audioAttributes)

                    mediaPlayer.setVolume(volume, volume)
                    mediaPlayer.setDataSource(fd)
                    mediaPlayer.isLooping = looping
                    // Playback starts from the prepared callback because prepareAsync returns
                    // before the player is ready.
                    mediaPlayer.setOnPreparedListener { startPlayer(mediaPlayer) }
                    mediaPlayer.setOnErrorListener(MediaErrorLogger())
                    mediaPlayer.prepareAsync()
                    // The descriptor may be closed once setDataSource has returned.
                    fd.close()
                    createdMediaPlayer = mediaPlayer
                } catch (e: IllegalStateException) {
                    val log = Timber.Forest
                    log.tag("CallSoundManager")
                    log.e(e)
                } catch (e: IllegalArgumentException) {
                    val log = Timber.Forest
                    log.tag("CallSoundManager")
                    log.e(e)
                } catch (e: IOException) {
                    val log = Timber.Forest
                    log.tag("CallSoundManager")
                    log.e(e)
                }
            }
        } else {
            try {
                // MediaPlayer.create returns a player already prepared from the raw resource, so
                // no prepare call follows on this path.
                val mediaPlayer = MediaPlayer.create(context, resId)
                mediaPlayer.setAudioAttributes(audioAttributes)

                mediaPlayer.setVolume(volume, volume)
                mediaPlayer.isLooping = looping
                mediaPlayer.setOnPreparedListener { startPlayer(mediaPlayer) }
                mediaPlayer.setOnErrorListener(MediaErrorLogger())
                createdMediaPlayer = mediaPlayer
            } catch (e: IllegalStateException) {
                val log = Timber.Forest
                log.tag("CallSoundManager")
                log.e(e)
            } catch (e: IllegalArgumentException) {
                val log = Timber.Forest
                log.tag("CallSoundManager")
                log.e(e)
            } catch (e: IOException) {
                val log = Timber.Forest
                log.tag("CallSoundManager")
                log.e(e)
            }
        }
        return createdMediaPlayer
    }

    /**
     * Called from the prepared callback; start throws IllegalStateException when the player is in
     * a state that cannot start, and that is logged rather than passed on.
     */
    @Suppress("TooGenericExceptionCaught")
    fun startPlayer(mediaPlayer : MediaPlayer) {
        try {
            mediaPlayer.apply {
                with(this) {
                    start()
                }
            }
        } catch (e: IllegalStateException) {
            val log = Timber.Forest
            log.tag("CallSoundManager")
            log.e(e, "Unable to start MediaPlayer")
        }
    }

    /**
     * Scales playback to the voice-call stream's current level: a stream at 5 of a maximum 7 gives
     * about 0.714 for both channels.
     */
    private val volume: Float
        get() {
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL).toFloat()
            val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL).toFloat()
            return streamVolume / streamMaxVolume
        }

    /** Returns the default audio parameters used for playing call sounds */
    object AudioAttributesFactory : () -> AudioAttributes {
        override fun invoke(): AudioAttributes {
            return AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        }

    }

    private class MediaErrorLogger : MediaPlayer.OnErrorListener {
        override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
            val log = Timber.Forest
            log.tag("CallSoundManager")
            log.w( "Media player start error, (what:$what, extra:$extra")
            // Returning false reports the error as unhandled, which makes MediaPlayer go on to its
            // completion listener; this class sets none.
            return false
        }
    }

    companion object
}
