package unnamed;

public class CameraFuture {
    public CameraFuture(FutureCompleter arg0) {
    }
    public void setException(Exception arg0) {}
    public InnerFuture inner;
    public SettableFuture future;
    public Object delegate;
    public void cancel(boolean arg0) {}
    public void isCancelled() {}
    public Object completer;
}
