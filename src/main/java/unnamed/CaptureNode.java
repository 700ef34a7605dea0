package unnamed;

/**
 * The node of an image capture pipeline that holds the effect processor, if one is set.
 */
public final class CaptureNode {
    public ProcessorHolder processorHolder;
}
