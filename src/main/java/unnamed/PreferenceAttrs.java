package unnamed;

public class PreferenceAttrs {
    public static Object editTextPreference;
    public static Object listPreference;
    public static Object preference;
}
