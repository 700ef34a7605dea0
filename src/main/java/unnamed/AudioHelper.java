package unnamed;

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
}
