package unnamed;

public interface ValueSink {
}
