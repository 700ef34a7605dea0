package unnamed;

import java.util.HashSet;

/**
 * The tags registered with the service; the set is its own lock.
 */
public final class TagRegistry {
    public final HashSet<String> tags = new HashSet<>();
}
