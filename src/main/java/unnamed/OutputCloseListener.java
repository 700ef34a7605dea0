package unnamed;

/**
 * Runs when an output of a processor is closed: the output leaves the processor (kind 1 a
 * PreviewProcessor, 2 a DualSurfaceProcessor) and its renderer.
 */
public final class OutputCloseListener implements Runnable {
    public final int kind;
    public final Object processor;
    public final OutputSurface output;

    public OutputCloseListener(int kind, Object processor, OutputSurface output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void run() {
        if (kind == 1) {
            PreviewProcessor previewProcessor = (PreviewProcessor) processor;
            android.view.Surface surface = previewProcessor.outputs.remove(output);
            if (surface != null) {
                previewProcessor.renderer.unregisterOutput(surface);
            }
        } else {
            DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) processor;
            android.view.Surface surface = dualProcessor.outputs.remove(output);
            if (surface != null) {
                dualProcessor.renderer.unregisterOutput(surface);
            }
        }
    }
}
