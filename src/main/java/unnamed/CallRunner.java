package unnamed;

public class CallRunner {
    public Object cancelled;
    public Counter counter;
    public boolean closed;
    public void cancel() {}
    public Object callback;
    public Object pool;
    public Object completion;
    public boolean aborted;
    public ChainedFuture chainedFuture;
    public Object errorTarget;
    public Object resultTarget;
    public Object request;
    public Object requestQueue;
}
