package unnamed;

public class StoredEvent {
}
