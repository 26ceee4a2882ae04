/*
 * Starts a MediaPlayer once its asynchronous preparation finishes, by passing the player captured
 * at construction to the owning sound manager's startPlayer.
 */
package audio.player;

import android.media.MediaPlayer;

import app.callaudio.CallSoundManager;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    // 0 notifies a RingtoneManagerImpl, anything else a CallSoundManager.
    public final int type;
    public final Object instance;
    public final MediaPlayer player;

    /**
     * The instance must be a RingtoneManagerImpl when type is 0 and a CallSoundManager otherwise,
     * or onPrepared throws ClassCastException.
     */
    public MediaPreparedListener(Object instance, MediaPlayer player, int type) {
        this.type = type;
        this.instance = instance;
        this.player = player;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                ((RingtoneManagerImpl) this.instance).startPlayer(this.player);
                return;
            default:
                ((CallSoundManager) this.instance).startPlayer(this.player);
                return;
        }
    }
}
