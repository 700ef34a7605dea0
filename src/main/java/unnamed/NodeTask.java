package unnamed;

/**
 * Hands an output surface to a processing node (kind 29).
 */
public final class NodeTask implements Runnable {
    public final int kind;
    public final ProcessorNode node;
    public final SurfaceOutput output;

    public NodeTask(int kind, ProcessorNode node, SurfaceOutput output) {
        this.kind = kind;
        this.node = node;
        this.output = output;
    }

    @Override
    public void run() {
        if (node.released.get()) {
            output.close();
        } else {
            node.outputs.add(output);
        }
    }
}
