package unnamed;

/**
 * Told the current quirk settings when it registers and each time they change.
 */
public interface SettingsObserver {
    void onSettings(Object settings);
}
