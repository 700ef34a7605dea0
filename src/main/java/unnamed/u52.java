package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the camera library's session config builder that gathers the session configs of
 * the attached use cases; a adds one.
 */
public final class u52 {
    public final List<ViewConfig> configs = new ArrayList<>();

    public void a(ViewConfig sessionConfig) {
        this.configs.add(sessionConfig);
    }
}
