package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The current quirk settings and their observers, each told on its own key (executor).
 */
public final class RegistryEntries {
    public final Map<ValueConsumer, Executor> observers = new LinkedHashMap<>();
    public Object settings;

    public synchronized void register(Executor key, ValueConsumer observer) {
        observers.put(observer, key);
        Object current = settings;
        key.execute(() -> observer.accept(current));
    }

    public synchronized void set(Object newSettings) {
        settings = newSettings;
        for (Map.Entry<ValueConsumer, Executor> entry : observers.entrySet()) {
            ValueConsumer observer = entry.getKey();
            entry.getValue().execute(() -> observer.accept(newSettings));
        }
    }
}
