package unnamed;

import java.util.Map;

/**
 * Stand-in for the camera library's map entry consumer: accept takes one
 * entry of the map it walks, with its context.
 */
public interface MapEntryConsumer {
    void accept(EntryContext context, Map.Entry entry);
}
