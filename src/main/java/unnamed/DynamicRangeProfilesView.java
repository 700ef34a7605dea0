package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

/**
 * Stand-in for the camera library's dynamic range profiles view: the platform profiles, the
 * ranges supported and those that can be combined with one range.
 */
public interface DynamicRangeProfilesView {
    DynamicRangeProfiles unwrap();

    Set getSupportedDynamicRanges();

    Set getDynamicRangeCaptureRequestConstraints(DefaultValues dynamicRange);
}
