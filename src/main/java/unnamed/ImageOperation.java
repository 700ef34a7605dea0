package unnamed;

/**
 * One step of image processing: turns its input into the output, or fails with what went wrong.
 */
public interface ImageOperation {
    Object apply(Object input) throws AbortException;
}
