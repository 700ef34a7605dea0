package unnamed;

public interface Intercepted {
    public void apply(ResultData arg0) {}
    public void apply(byte[] arg0) {}
}
