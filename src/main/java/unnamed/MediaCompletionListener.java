/*
 * Stops and releases each MediaPlayer as soon as it finishes playing.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener
{
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
