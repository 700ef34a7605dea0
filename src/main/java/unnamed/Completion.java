package unnamed;

/** A step that completes something when run. */
public interface Completion {
    void run();
}
