package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Preference listeners picked by kind; kind 17 shows the chosen entry of a list preference as
 * its summary.
 */
public final class MultiCallback implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 17: {
                ListPreference list = (ListPreference) target;
                int index = list.findIndexOfValue((String) newValue);
                if (index >= 0) {
                    list.setSummary(list.getEntries()[index]);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
