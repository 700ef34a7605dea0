package unnamed;

/**
 * Told about an item and its position.
 */
public interface IndexedListener {
    void onItem(int position, Object item);
}
