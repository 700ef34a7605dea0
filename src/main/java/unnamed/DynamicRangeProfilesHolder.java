package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

/**
 * The dynamic range profiles a camera reports (API 33 and higher).
 */
public class DynamicRangeProfilesHolder {
    public final DynamicRangeProfiles profiles;

    public DynamicRangeProfilesHolder(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
