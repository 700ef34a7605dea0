package unnamed;

import android.media.MediaPlayer;

/**
 * Frees the player when playback fails; the error counts as handled.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        mediaPlayer.release();
        return true;
    }
}
