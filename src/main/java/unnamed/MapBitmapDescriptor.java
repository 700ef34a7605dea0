package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An image the map renderer holds for a marker icon; remoteObject is the renderer's handle to it.
 */
public final class MapBitmapDescriptor {
    public final IObjectWrapper remoteObject;
    public final int kind;

    public MapBitmapDescriptor(IObjectWrapper remoteObject, int kind) {
        this.remoteObject = remoteObject;
        this.kind = kind;
    }
}
