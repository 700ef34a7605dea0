package unnamed;

public class StreamStateObserver {
}
