package unnamed;

/**
 * Implementations receive a NodeRef and the calling BaseContinuation frame and return an Object.
 */
public interface SuspendFunction {

    Object invoke(NodeRef node, BaseContinuation frame);
}
