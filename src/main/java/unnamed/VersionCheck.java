package unnamed;

/**
 * A feature that needs a minimum version of the dispatch server. serverVersion is the version
 * the server reported at login (null before); each feature caches its answer in cachedResult
 * once a version is known.
 */
public final class VersionCheck {
    public static volatile String serverVersion;

    public Boolean cachedResult;

    /**
     * cached when given, else whether the server's version is at least minimum; without a known
     * server version the answer is false.
     */
    public Boolean isAtLeast(String minimum, Boolean cached) {
        if (cached != null) {
            return cached;
        }
        String version = serverVersion;
        return version != null && isVersionAtLeast(version, minimum);
    }

    /**
     * Compares dotted versions number by number: "22.4.30" is at least "22.04.27". Where one has
     * fewer parts, the parts present decide. Non-numeric parts are logged and give false.
     */
    public static boolean isVersionAtLeast(String version, String minimum) {
        try {
            String[] parts = version.split("\\.");
            String[] minimumParts = minimum.split("\\.");
            for (int i = 0; i < parts.length && i < minimumParts.length; i++) {
                int a = Integer.parseInt(parts[i].trim());
                int b = Integer.parseInt(minimumParts[i].trim());
                if (a != b) {
                    return a > b;
                }
            }
            return true;
        } catch (Exception e) {
            Log3.error("ServerVersionManager", "isServerVersionEqualsOrNewer", e);
            return false;
        }
    }
}
