/*
 * A delayed task that resumes a pending continuation on the stored dispatcher when it runs;
 * toString appends the continuation to the inherited description.
 */
package unnamed;

public final class ScheduledTaskCallback extends DelayedTask {
    public final EventLoopDispatcher task;
    public final PendingContinuation callback;

    public ScheduledTaskCallback(EventLoopDispatcher runnable, long nanos, PendingContinuation cont) {
        this.task = runnable;
        this.nanos=nanos;
        index=-1;
        this.callback =cont;
    }


    @Override
    public void run() {
        callback.resumeOn(this.task);
    }


    @Override
    public String toString() {
        return super.toString() + this.callback;
    }
}
