package unnamed;

public class ImageTracker {
    public Object generation;
    public CallRunner runner;
}
