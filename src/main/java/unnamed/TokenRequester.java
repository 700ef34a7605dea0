package unnamed;

import android.app.Activity;

/**
 * The two server addresses that a request is tried on in turn, and the callback its answer
 * (the token) goes to. The same class also serves, by kind, as: a flag that caches its first
 * answer (getBoolean), the loaded emoji font (typeface and its metadata as payload), the 256-bit
 * digest of the Kyber engine (kind 12), the co-driver login screen's start (kind 4), the vehicle
 * list's rows (kind 16) and the runtime graph's provider holder (kind 21).
 */
public class TokenRequester implements RemoteTask {
    public Object primary;
    public Object secondary;
    public Object tokenCallback;

    public final int kind;
    /** The cached answer of getBoolean, under the two names its callers read it by. */
    public Object cachedValue;
    public Object value;
    /** The font's metadata table (a RootTable) and its typeface. */
    public Object payload;
    public Object typeface;
    public Object digest256;
    public Object owner;
    public Object first;
    public Object second;
    public Object third;

    public TokenRequester() {
        this.kind = 0;
    }

    public TokenRequester(Object source) {
        this.kind = 0;
        this.owner = source;
    }

    public TokenRequester(Object typeface, Object metadata) {
        this.kind = 0;
        this.typeface = typeface;
        this.payload = metadata;
    }

    public TokenRequester(int kind) {
        this.kind = kind;
        if (kind == 12) {
            this.digest256 = new Hash("SHA3-256");
        }
    }

    public TokenRequester(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public TokenRequester(Object owner, Object first, Object second, Object third, int kind) {
        this(owner, first, second, kind);
        this.third = third;
    }

    /**
     * A cached flag: a non-null cached answer is returned as is. Otherwise a key with dots is a
     * server version that must be reached, and any other key is the one customer number the
     * feature is on for.
     */
    public Boolean getBoolean(String key, Boolean cached) {
        if (cached != null) {
            return cached;
        }
        if (key.indexOf('.') >= 0) {
            MapViewDelegate versionFeature = AppContext.instance.versionFeature;
            return versionFeature.resolveVersionFlag(key, null);
        }
        String customerNumber = AppContext.application.settings.getString(de.sellanix.TarisMobile2.R.string.prefkey_customerNumber, de.sellanix.TarisMobile2.R.string.pkey_customerNumberDefault);
        return Boolean.valueOf(key.equals(customerNumber));
    }

    @Override
    public void execute() throws android.os.RemoteException {
        switch (kind) {
            // The co-driver login screen starts the co-driver's server session when it opens.
            case 4: {
                Object binder = ((ServiceBoundActivity) owner).serviceBinder;
                if (binder != null) {
                    ((ILocationService) binder).startCoDriverLogin();
                }
                return;
            }
            // The vehicle list shows the vehicles of the node it was started with, one row each.
            case 16: {
                final java.util.ArrayList vehicles = new java.util.ArrayList();
                EventSource source = (EventSource) first;
                if (source != null && source.children != null) {
                    for (Object child : source.children.values()) {
                        if (child instanceof EventSource) {
                            vehicles.add(new VehicleRecord((EventSource) child));
                        }
                    }
                }
                final ClassArrayAdapter adapter = (ClassArrayAdapter) second;
                ((Activity) owner).runOnUiThread(() -> adapter.setItems(vehicles));
                return;
            }
            default:
                return;
        }
    }
}
