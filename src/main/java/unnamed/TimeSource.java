package unnamed;

/**
 * The wall clock, in milliseconds since the epoch.
 */
public class TimeSource {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
