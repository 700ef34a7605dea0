package unnamed;

/**
 * Hands an input surface to a surface processor (kind 24).
 */
public final class PairTask implements Runnable {
    public final int kind;
    public final SurfaceProcessorWrapper processor;
    public final SurfaceHandle handle;

    public PairTask(int kind, SurfaceProcessorWrapper processor, SurfaceHandle handle) {
        this.kind = kind;
        this.processor = processor;
        this.handle = handle;
    }

    @Override
    public void run() {
        if (processor.released.get()) {
            handle.close();
        } else {
            processor.inputs.add(handle);
        }
    }
}
