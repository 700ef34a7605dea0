package unnamed;

import androidx.preference.Preference;

/** A preference's change handler, as androidx.preference calls it; true lets the new value be stored. */
public interface PreferenceValueChangeListener extends Preference.OnPreferenceChangeListener {
}
