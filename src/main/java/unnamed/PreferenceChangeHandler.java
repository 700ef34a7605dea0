package unnamed;

public class PreferenceChangeHandler {
    public PreferenceChangeHandler(LocationProviderSettingsFragment arg0, int arg1) {
    }
}
