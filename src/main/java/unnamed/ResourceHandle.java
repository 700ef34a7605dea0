package unnamed;

/**
 * A resource a task closes when it is done with it.
 */
public interface ResourceHandle {
    void close();
}
