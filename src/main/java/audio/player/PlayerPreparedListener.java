/*
 * When preparation completes, starts the player captured at construction through
 * RingtoneManagerImpl.startPlayer, ignoring the player passed to the callback.
 */
package audio.player;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final RingtoneManagerImpl ringtoneManager;
    public final MediaPlayer player;

    public PlayerPreparedListener(RingtoneManagerImpl ringtoneManager, MediaPlayer mediaPlayer) {
        this.ringtoneManager = ringtoneManager;
        this.player = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.ringtoneManager.startPlayer(this.player);
    }
}
