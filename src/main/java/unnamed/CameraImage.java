package unnamed;

public class CameraImage {
    public ByteBuffer getPlanes() { return null; }
    public void close() {}
}
