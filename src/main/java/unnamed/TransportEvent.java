package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An event of the transport copy, with the metadata (name and value) stored with it. Events are
 * not changed: a builder made from one gives a new event with more metadata.
 */
public class TransportEvent {
    public final Map<String, String> metadata;

    public TransportEvent(Map<String, String> metadata) {
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public Builder toBuilder() {
        return new Builder(metadata);
    }

    public static final class Builder {
        private final HashMap<String, String> metadata;

        Builder(Map<String, String> metadata) {
            this.metadata = new HashMap<>(metadata);
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public TransportEvent build() {
            return new TransportEvent(metadata);
        }
    }
}
