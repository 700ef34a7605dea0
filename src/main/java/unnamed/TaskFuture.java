package unnamed;

public class TaskFuture {
    public Object listeners;
}
