package unnamed;

public class DynamicRangeProfilesHolder {
    public DynamicRangeProfilesHolder(DynamicRangeProfiles arg0) {
    }
}
