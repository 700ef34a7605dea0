package unnamed;

/**
 * Refreshes the views it shows.
 */
public interface ViewRefresher {
    void refresh();
}
