package unnamed;

import java.util.Map;

/**
 * Stand-in for the camera library's map entry consumer under its shortened name: b takes one
 * entry of the map it walks, with its context.
 */
public interface i02 {
    void b(EntryContext context, Map.Entry entry);
}
