package unnamed;

/**
 * Implementations receive a NodeRef and the calling c20 frame and return an Object.
 */
public interface SuspendFunction {

    Object invoke(NodeRef node, c20 frame);
}
