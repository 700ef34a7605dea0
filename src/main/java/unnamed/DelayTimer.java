package unnamed;

/**
 * A fixed pause of a device dialogue (the printer and taximeter setup wait it between steps).
 */
public final class DelayTimer {
    public final long delayMillis;
    public final String name;

    public DelayTimer(long delayMillis, String name) {
        this.delayMillis = delayMillis;
        this.name = name;
    }

    public void await() throws InterruptedException {
        Thread.sleep(delayMillis);
    }
}
