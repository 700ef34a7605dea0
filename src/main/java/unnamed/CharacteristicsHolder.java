package unnamed;

public class CharacteristicsHolder {
    public Object get(Key<DynamicRangeProfiles> arg0) { return null; }
    public Object get(Key<Float> arg0) { return null; }
}
