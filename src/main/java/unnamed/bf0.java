package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

/**
 * Stand-in for the camera library's dynamic range profiles view under its shortened name: the
 * platform profiles (a), the ranges supported (b) and those that can be combined with one range
 * (c).
 */
public interface bf0 {
    DynamicRangeProfiles a();

    Set b();

    Set c(DefaultValues dynamicRange);
}
