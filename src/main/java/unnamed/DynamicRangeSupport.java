package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

/**
 * Only DefaultValues.STANDARD is supported. getSupportedDynamicRanges and getDynamicRangeCaptureRequestConstraints always return the same singleton set, and unwrap returns null.
 */
public final class DynamicRangeSupport implements DynamicRangeProfilesView {
    public static final CompatHolder DEFAULT_SPEC = new CompatHolder(15, new DynamicRangeSupport());
    public static final Set SUPPORTED_RANGES = Collections.singleton(DefaultValues.STANDARD);

    @Override
    public final DynamicRangeProfiles unwrap() {
        return null;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return SUPPORTED_RANGES;
    }

    @Override
    public final Set getDynamicRangeCaptureRequestConstraints(DefaultValues dynamicRange) {
        // Any other requested range fails the CameraPreconditions.checkArgument check with the message.
        CameraPreconditions.checkArgument("DynamicRange is not supported: " + dynamicRange, DefaultValues.STANDARD.equals(dynamicRange));
        return SUPPORTED_RANGES;
    }
}
