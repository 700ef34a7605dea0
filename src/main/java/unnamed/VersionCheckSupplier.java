package unnamed;

import java.util.function.Supplier;

/**
 * Decides on demand whether the server version (kept by the map view delegate) is at least
 * minVersion; no server version counts as older.
 */
public final class VersionCheckSupplier implements Supplier<Boolean> {
    public final String minVersion;
    public final int kind;
    public final MapViewDelegate owner;

    public VersionCheckSupplier(String minVersion, int kind, MapViewDelegate owner) {
        this.minVersion = minVersion;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Boolean get() {
        String serverVersion = owner.pendingCallbacks instanceof String ? (String) owner.pendingCallbacks : null;
        return serverVersion != null && MapViewDelegate.isVersionAtLeast(serverVersion, minVersion);
    }
}
