package unnamed;

import android.os.SystemClock;

/**
 * The clock that counts since boot, in milliseconds; kind tells which use it serves.
 */
public class ClockSource {
    public final int kind;

    public ClockSource(int kind, byte unused) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
