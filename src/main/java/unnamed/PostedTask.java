package unnamed;

/**
 * A task posted to a handler; a DispatchRunnable4 kind takes it back if it has not run yet.
 */
public final class PostedTask {
    public final Object task;
    public final Object handler;

    public PostedTask(Object task, Object handler) {
        this.task = task;
        this.handler = handler;
    }
}
