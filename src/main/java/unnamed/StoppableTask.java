package unnamed;

/**
 * A task told to stop through its flag; update() then lets it act on the new state.
 */
public abstract class StoppableTask {
    public volatile boolean stopped;

    public abstract void update();
}
