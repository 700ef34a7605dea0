package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

/**
 * Only DefaultValues.STANDARD is supported. b and c always return the same singleton set, and a returns null.
 */
public final class DynamicRangeSupport implements bf0 {
    public static final CompatHolder DEFAULT_SPEC = new CompatHolder(15, new DynamicRangeSupport());
    public static final Set SUPPORTED_RANGES = Collections.singleton(DefaultValues.STANDARD);

    @Override
    public final DynamicRangeProfiles a() {
        return null;
    }

    @Override
    public final Set b() {
        return SUPPORTED_RANGES;
    }

    @Override
    public final Set c(DefaultValues dynamicRange) {
        // Any other requested range fails the CameraPreconditions.checkArgument check with the message.
        CameraPreconditions.checkArgument("DynamicRange is not supported: " + dynamicRange, DefaultValues.STANDARD.equals(dynamicRange));
        return SUPPORTED_RANGES;
    }
}
