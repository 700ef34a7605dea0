package unnamed;

/**
 * A request to load stored events: the store to read them from.
 */
public final class FetchRequest {
    public final DataStore store;

    public FetchRequest(DataStore store) {
        this.store = store;
    }
}
