package unnamed;

import androidx.preference.Preference;

/** A preference's click handler, as androidx.preference calls it; true marks the click handled. */
public interface PreferenceClickListener extends Preference.OnPreferenceClickListener {
}
