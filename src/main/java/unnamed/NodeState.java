package unnamed;

/**
 * The state a camera processing node was set up with: which camera it serves (mode).
 */
public final class NodeState {
    public final int mode;

    public NodeState(int mode) {
        this.mode = mode;
    }
}
