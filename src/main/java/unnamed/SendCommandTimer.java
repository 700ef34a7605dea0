package unnamed;

/**
 * The wait for the answer to a sent command: how long it may take, and whether it ran out.
 */
public final class SendCommandTimer {
    public final long timeoutMillis;
    public boolean expired;

    public SendCommandTimer(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
