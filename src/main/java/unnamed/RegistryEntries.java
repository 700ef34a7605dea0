package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The current quirk settings and their observers, each told on its own key (executor).
 */
public final class RegistryEntries {
    public final Map<SettingsObserver, RegistryKey> observers = new LinkedHashMap<>();
    public Object settings;

    public synchronized void register(RegistryKey key, SettingsObserver observer) {
        observers.put(observer, key);
        Object current = settings;
        key.execute(() -> observer.onSettings(current));
    }

    public synchronized void set(Object newSettings) {
        settings = newSettings;
        for (Map.Entry<SettingsObserver, RegistryKey> entry : observers.entrySet()) {
            SettingsObserver observer = entry.getKey();
            entry.getValue().execute(() -> observer.onSettings(newSettings));
        }
    }
}
