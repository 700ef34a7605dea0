package unnamed;

/**
 * What the launcher reads from the settings before it decides where to go: whether the feature
 * behind its extra entry is on, and whether the login data is still missing.
 */
public final class LauncherSettings {
    public boolean featureEnabled;
    public boolean loginMissing;
}
