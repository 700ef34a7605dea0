package unnamed;

/**
 * The image request being served, with a generation number so a replaced request is not failed.
 */
public class ImageTracker {
    public int generation;
    public CallRunner runner;
}
