package unnamed;

import de.sellanix.Taris.BaseLibrary.Preference.ListPreference;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;

/**
 * Holder whose role depends on kind:
 * <ul>
 * <li>0: an Ed25519 point accumulator; x, y and z are the projective coordinates and t is kept
 * as the product u·v (ten limbs each).</li>
 * <li>1: the task that re-applies the taximeter setup mode when its settings screen resumes.</li>
 * <li>2: the decoder of one Quaribex meter frame of a record type (primary): decode keeps the
 * frame (secondary) after checking that its command byte is the type's ("AC" for periodic
 * status, "04" and "05" for the last trip).</li>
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

    public ProtocolDecoder(RecordType type) {
        this.kind = 2;
        this.primary = type;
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
            ListPreference modePref = (ListPreference) fragment.findPreferenceById(R.string.prefkey_taximeterType);
            fragment.applyMode(modePref.findIndexOfValue(modePref.getValue()));
        }
    }

    /** Kind 2: keeps the frame, refusing one whose command byte does not belong to the record type. */
    public final void decode(String raw) {
        String command;
        switch ((RecordType) this.primary) {
            case PERIODIC_AC_A4:
            case PERIODIC_AC_AA:
                command = "AC";
                break;
            case TRIP_DATA_040B:
            case TRIP_DATA_040C:
                command = "04";
                break;
            case TRIP_DATA_05D3:
            case TRIP_DATA_05D9:
                command = "05";
                break;
            default:
                throw new IllegalArgumentException("No frame layout for " + this.primary);
        }
        if (!raw.substring(0, 2).equalsIgnoreCase(command)) {
            throw new IllegalArgumentException("Not a " + this.primary + " frame: " + raw.substring(0, 2));
        }
        this.secondary = raw;
    }

    /**
     * Kind 2: the meter state and driver card of a decoded periodic frame. The code shows only the
     * frame's first two bytes (command "AC", then a byte of at least 0xA4 that picks A4 or AA) and
     * what the result must hold (one of "For Hire", "Hired", "Stopped", "Closed"; the driver card
     * the service logs in with). No file reads, writes or names the offset or coding of the state
     * or the card in the frame, so no status is read from it.
     */
    public final StatusEvent getPeriodicData() {
        throw new UnsupportedOperationException("Field layout of the " + this.primary + " frame is not known");
    }

    /**
     * Kind 2: the last trip of a decoded 04/05 frame. The code shows only the frame's first two
     * bytes (04 with 0B or 0C; 05 with a byte of at least 0xD3 that picks D3 or D9). The result
     * goes to ProtocolCallback.lastTrip, which nothing reads, so neither its type nor the offsets
     * of its fields are known, and no trip is read from the frame.
     */
    public final Object getLastTripData() {
        throw new UnsupportedOperationException("Field layout of the " + this.primary + " frame is not known");
    }
}
