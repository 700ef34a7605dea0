package unnamed;

/**
 * A worker told to stop through its flag; update() then lets it act on the new state.
 */
public abstract class StoppableWorker {
    public volatile boolean stopped;

    public abstract void update();
}
