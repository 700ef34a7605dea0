/*
 * Wraps a task stage so that, after the wrapped stage runs, its result is swapped for a timeout
 * result when the elapsed time leaves no room for the stage within the budget.
 */
package unnamed;

public final class TimeoutDecorator implements TaskStage {

    public final long timeout;
    public final TaskStage delegate;

    public TimeoutDecorator(long timeout, TaskStage delegate) {
        Curve25519Utils.checkArgument("Timeout must be non-negative.", timeout >= 0);
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override
    public final long getTimeout() {
        return timeout;
    }

    @Override
    public final StageResult execute(ExecutionContext context) {
        StageResult result = delegate.execute(context);
        long budget = timeout;
        // A budget of 0 turns the check off. Example: budget 100, duration 30, elapsed 75; since
        // 75 >= 70, the result is a timeout.
        if (budget > 0 && context.elapsed >= budget - result.duration) {
            return StageResult.TIMEOUT_RESULT;
        }
        return result;
    }
}
