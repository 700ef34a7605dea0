package unnamed;

public class CameraUpdateFactory {
    public static Object mainExecutor(PhotoActivity arg0) { return null; }
    public static Object ensureInitialized() { return null; }
    public static void expandScalar(byte[] arg0, byte[] arg1) {}
    public static void scalarMultBase(byte[] arg0, TripleIntBuffers arg1) {}
}
