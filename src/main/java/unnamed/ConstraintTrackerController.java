package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds the current value of a tracked state; each new value is checked against every tracked
 * constraint on executor (TaskRunnable kind 20).
 */
public final class ConstraintTrackerController {
    public final Executor executor;
    public final List<TrackedConstraint> constraints = new ArrayList<>();
    public Object currentValue;

    public ConstraintTrackerController(Executor executor) {
        this.executor = executor;
    }

    public void setValue(Object value) {
        currentValue = value;
        executor.execute(new TaskRunnable(20, new ArrayList<>(constraints), this));
    }
}
