package unnamed;

/**
 * One row of the work database's Preference table: a key with its number.
 */
public final class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
