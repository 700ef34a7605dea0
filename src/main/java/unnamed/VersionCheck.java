package unnamed;

/**
 * A feature that needs a minimum version of the dispatch server; each feature caches its answer
 * in cachedResult once asked. The server's version is compared where the other features compare
 * it, by the version feature (AppContext.versionFeature).
 */
public final class VersionCheck {
    public Boolean cachedResult;

    /**
     * cached when given, else whether the server's version is at least minimum; without a known
     * server version the answer is false.
     */
    public Boolean isAtLeast(String minimum, Boolean cached) {
        return AppContext.instance.versionFeature.resolveVersionFlag(minimum, cached);
    }
}
