package unnamed;

import java.util.Set;

/**
 * A table observer as the invalidation tracker keeps it: told the ids of the tables changed.
 */
public interface ObserverWrapper {
    void notifyInvalidated(Set tableIds);
}
