package unnamed;

import android.os.Trace;

/**
 * Runs a Func0 task, optionally inside a system trace section. The outcome is reported twice: a
 * Success or Failure state is posted to the StateLiveData, and the FutureCompleter is completed
 * with the same success value or the thrown exception.
 */
public final class TracedTaskRunnable implements Runnable {
    public final CompatibilityHelper owner;
    public final String traceName;
    public final Func0 task;
    public final StateLiveData consumer;
    public final FutureCompleter completer;

    public TracedTaskRunnable(final CompatibilityHelper owner, final String traceName, final Func0 task, final StateLiveData consumer, final FutureCompleter completer) {
        this.owner = owner;
        this.traceName = traceName;
        this.task = task;
        this.consumer = consumer;
        this.completer = completer;
    }

    @Override
    public final void run() {
        String traceName = this.traceName;
        Func0 task = this.task;
        StateLiveData consumer = this.consumer;
        FutureCompleter futureCompleter = this.completer;
        // Tracing is read once so that beginSection and endSection always pair up, even if the
        // setting changes during the task.
        final boolean tracing = ByteTableOps.isTraceEnabled();
        try {
            if (tracing) {
                Trace.beginSection(ByteTableOps.toTraceSectionName(traceName));
            }
            try {
                // The task's return value is discarded; callers only ever see the shared SUCCESS
                // state.
                task.get();
                Success success = OperationStates.SUCCESS;
                consumer.postState(success);
                futureCompleter.setValue(success);
            }
            catch (final Throwable exception) {
                consumer.postState(new Failure(exception));
                futureCompleter.setException(exception);
            }
        } finally {
            // Inside finally, the trace section is closed even when reporting the result throws.
            if (tracing) {
                Trace.endSection();
            }
        }
    }
}
