package unnamed;

import android.os.RemoteException;

/**
 * A marker placed on the map.
 */
public class MapMarker {
    public final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Takes the marker off the map. */
    public void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
        }
    }
}
