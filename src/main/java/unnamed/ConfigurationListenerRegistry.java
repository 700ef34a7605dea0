/*
 * Lets callers register and unregister consumers of configuration change notifications.
 */
package unnamed;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry {
    void addOnConfigurationChangedListener(Consumer listener);

    void removeOnConfigurationChangedListener(Consumer listener);
}
