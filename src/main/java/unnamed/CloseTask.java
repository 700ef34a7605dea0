package unnamed;

/**
 * Closes a surface the processor could not take.
 */
public final class CloseTask implements Runnable {
    public final int kind;
    public final SurfaceHandle handle;

    public CloseTask(int kind, SurfaceHandle handle) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public void run() {
        handle.close();
    }
}
