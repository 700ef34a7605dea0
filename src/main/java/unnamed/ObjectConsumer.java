package unnamed;

public interface ObjectConsumer {
    public void accept(Object arg0) {}
}
