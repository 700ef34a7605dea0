package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Fragment.Settings.LocationProviderSettingsFragment;

/**
 * Kind 0: a change of the "location from the open server" checkbox is accepted as it is, so the
 * checkbox stores the new value.
 */
public class PreferenceChangeHandler implements ResultCallback, RemoteFunction {
    public final LocationProviderSettingsFragment fragment;
    public final int kind;

    public PreferenceChangeHandler(LocationProviderSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object applyRemote(Object newValue) {
        return Boolean.TRUE;
    }
}
