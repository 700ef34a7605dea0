package unnamed;

public class TrackedTask {
    public TrackedTask(Checks arg0) {
    }
    public TaskFuture future;
}
