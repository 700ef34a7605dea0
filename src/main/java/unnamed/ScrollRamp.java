package unnamed;

/**
 * The speed ramp of an auto scroll: it rises over rampUpDuration from startTime, and after a stop
 * at stopTime (-1 while running) falls over rampDownDuration from stopValue. deltaTime is the time
 * of the last scroll step, targetVelocity the scroll per millisecond at full speed.
 */
public final class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocity;

    /** The ramp's value (0 to 1) at the time. */
    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0F;
        }
        if (stopTime < 0L || currentTime < stopTime) {
            long elapsed = currentTime - startTime;
            return 0.5F * Math.max(0.0F, Math.min(1.0F, rampUpDuration == 0 ? 1.0F : (float) elapsed / rampUpDuration));
        }
        long elapsedSinceEnd = currentTime - stopTime;
        float down = rampDownDuration == 0 ? 1.0F : (float) elapsedSinceEnd / rampDownDuration;
        return 1.0F - stopValue + stopValue * Math.max(0.0F, Math.min(1.0F, down));
    }
}
