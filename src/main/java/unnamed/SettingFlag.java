package unnamed;

/** A feature switched on or off by one boolean setting. */
public final class SettingFlag {
    public final AppConfig settings;
    public final int keyId;
    public final int defaultId;

    public SettingFlag(AppConfig settings, int keyId, int defaultId) {
        this.settings = settings;
        this.keyId = keyId;
        this.defaultId = defaultId;
    }

    public final boolean isEnabled() {
        return settings.getBoolean(keyId, defaultId);
    }
}
