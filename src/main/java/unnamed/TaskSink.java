package unnamed;

public class TaskSink {
    public void submit(TrackedTask arg0) {}
    public TaskExecutor executor;
}
