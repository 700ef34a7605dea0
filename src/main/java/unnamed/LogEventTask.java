/*
 * A Runnable that records one named event with its time in the owner's event log, then finishes
 * that log under the owner's toString() text.
 */
package unnamed;

public final class LogEventTask implements Runnable {
    public final LoggingHost owner;
    public final String eventName;
    public final long eventTime;

    public LogEventTask(final LoggingHost owner, final String eventName, final long eventTime) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventTime = eventTime;
    }

    @Override
    public void run() {
        owner.mEventLog.add(eventName, eventTime);
        owner.mEventLog.finish(owner.toString());
    }
}
