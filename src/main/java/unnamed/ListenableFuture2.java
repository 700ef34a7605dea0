package unnamed;

public abstract class ListenableFuture2 {
    public static Object from(CameraFuture arg0) { return null; }
    public Object completer;
}
