package unnamed;

import androidx.preference.Preference;

/**
 * Told when a preference of a shown group changed, so the list showing it can be rebuilt.
 */
public interface PreferenceListener {

    void onPreferenceChanged(Preference preference);
}
