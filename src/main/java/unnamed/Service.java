package unnamed;

import java.util.List;

/**
 * The device quirks found for this device; get gives the one of a type, or null when the device
 * does not have it.
 */
public final class Service {
    public final List<Object> quirks;

    public Service(List<Object> quirks) {
        this.quirks = quirks;
    }

    public Object get(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
