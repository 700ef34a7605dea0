package unnamed;

import android.util.Size;

import java.util.HashMap;
import java.util.Map;

/**
 * The options of a use case by key; a Builder changes a copy and builds a new configuration.
 */
public class UseCaseConfig {
    public static final PropertyKey OPTION_TARGET_ROTATION = new PropertyKey("camerax.core.imageOutput.targetRotation", int.class, null);
    public static final PropertyKey OPTION_APP_TARGET_ROTATION = new PropertyKey("camerax.core.imageOutput.appTargetRotation", int.class, null);
    public static final PropertyKey OPTION_TARGET_RESOLUTION = new PropertyKey("camerax.core.imageOutput.targetResolution", Size.class, null);

    public final Map<PropertyKey, Object> options;

    public UseCaseConfig() {
        this(new HashMap<>());
    }

    public UseCaseConfig(Map<PropertyKey, Object> options) {
        this.options = options;
    }

    public int getTargetRotationOr(int defaultRotation) {
        Object rotation = options.get(OPTION_TARGET_ROTATION);
        return rotation == null ? defaultRotation : (Integer) rotation;
    }

    public Size getResolution() {
        return (Size) options.get(OPTION_TARGET_RESOLUTION);
    }

    /** Changes a copy of a configuration; kind tells which use case it is for. */
    public static final class Builder {
        public final int kind;
        public final MutableOptions mutableConfig;

        public Builder(int kind, UseCaseConfig from) {
            this.kind = kind;
            this.mutableConfig = new MutableOptions(new HashMap<>(from.options));
        }

        public UseCaseConfig build() {
            return new UseCaseConfig(new HashMap<>(mutableConfig.options));
        }
    }

    /** Options that can be set. */
    public static final class MutableOptions {
        public final Map<PropertyKey, Object> options;

        MutableOptions(Map<PropertyKey, Object> options) {
            this.options = options;
        }

        public void insertOption(PropertyKey key, Object value) {
            options.put(key, value);
        }
    }
}
