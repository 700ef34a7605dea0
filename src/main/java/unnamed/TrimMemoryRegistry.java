/*
 * Contract for adding and removing ValueConsumer listeners for trim-memory events.
 */
package unnamed;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(final ValueConsumer listener);

    void removeOnTrimMemoryListener(final ValueConsumer listener);
}
