package unnamed;

/**
 * A submitted check whose outcome its future carries.
 */
public class TrackedTask implements Runnable {
    public final Checks check;
    public final TaskFuture future = new TaskFuture();

    public TrackedTask(Checks check) {
        this.check = check;
    }

    @Override
    public void run() {
        future.set(check);
    }
}
