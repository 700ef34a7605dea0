package unnamed;

import de.sellanix.Taris.BaseLibrary.Preference.ListPreference;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;

/**
 * Holder whose role depends on kind:
 * <ul>
 * <li>0: an Ed25519 point accumulator; x, y and z are the projective coordinates and t is kept
 * as the product u·v (ten limbs each).</li>
 * <li>1: the task that re-applies the taximeter setup mode when its settings screen resumes.</li>
 * <li>other kinds: the five providers a component wires together (primary, secondary, handlers,
 * pendingRequest, handler), and the capture node's pending request and its handler.</li>
 * </ul>
 */
public final class ProtocolDecoder implements RemoteTask {
    public final int kind;
    public Object x;
    public Object y;
    public Object z;
    public Object u;
    public Object v;
    public Object primary;
    public Object secondary;
    public Object handlers;
    public Object pendingRequest;
    public Object handler;

    public ProtocolDecoder() {
        this.kind = 0;
        this.x = new int[10];
        this.y = new int[10];
        this.z = new int[10];
        this.u = new int[10];
        this.v = new int[10];
    }

    public ProtocolDecoder(ManuallyTaximeterSetupSettingsFragment fragment) {
        this.kind = 1;
        this.primary = fragment;
    }

    public ProtocolDecoder(Object primary, Object secondary, Object handlers, Object pendingRequest, Object handler, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.handlers = handlers;
        this.pendingRequest = pendingRequest;
        this.handler = handler;
    }

    /**
     * Kind 1: the dependent preferences follow the stored mode again, so an app installed while
     * the screen was away is picked up.
     */
    @Override
    public final void execute() {
        if (kind == 1) {
            ManuallyTaximeterSetupSettingsFragment fragment = (ManuallyTaximeterSetupSettingsFragment) this.primary;
            ListPreference modePref = (ListPreference) fragment.findPreferenceById(2131886783);
            fragment.applyMode(modePref.findIndexOfValue(modePref.getValue()));
        }
    }
}
