package unnamed;

/**
 * Owns the executor its posted work runs on.
 */
public class TaskOwner {
    public Object executor;
}
