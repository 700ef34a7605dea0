package unnamed;

public class CameraProperties {
    public Object get(Key<Range<Float>> arg0) { return null; }
}
