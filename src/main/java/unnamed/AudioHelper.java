package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.time.Duration;

/**
 * Small static helpers for API-level calls (java.time durations).
 */
public final class AudioHelper {
    private AudioHelper() {
    }

    public static Duration hoursToDuration(long hours) {
        return Duration.ofHours(hours);
    }

    public static Duration durationOfHours(long hours) {
        return Duration.ofHours(hours);
    }

    /** A builder for a request of full audio focus (API 26 and later). */
    public static AudioFocusRequest.Builder focusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Requests the focus described by request (API 26 and later). */
    public static int requestFocus(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.requestAudioFocus(request);
    }

    /** Gives up the focus request obtained (API 26 and later). */
    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
