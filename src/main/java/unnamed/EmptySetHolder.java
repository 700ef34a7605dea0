package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The shared empty set.
 */
public final class EmptySetHolder {
    public static final Set EMPTY = Collections.emptySet();

    private EmptySetHolder() {
    }
}
