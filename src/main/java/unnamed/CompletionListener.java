package unnamed;

import android.media.MediaPlayer;

/**
 * Runs the callback of a sound once the player has played it to its end.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;
    public final Runnable callback;

    public CompletionListener(AudioPlayer player, Runnable callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        callback.run();
    }
}
