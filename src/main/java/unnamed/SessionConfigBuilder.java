package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the camera library's session config builder that gathers the session configs of
 * the attached use cases; add adds one.
 */
public final class SessionConfigBuilder {
    public final List<ViewConfig> configs = new ArrayList<>();

    public void add(ViewConfig sessionConfig) {
        this.configs.add(sessionConfig);
    }
}
