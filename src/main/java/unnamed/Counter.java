package unnamed;

public class Counter {
    public int permits;
    public Object executor;
}
