package unnamed;

import java.util.Collection;

/**
 * Takes a collection to show, for example the filtered rows a filter watcher hands to the UI thread.
 */
public interface CollectionConsumer {
    void accept(Collection value);
}
