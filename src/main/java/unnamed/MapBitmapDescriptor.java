package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An image the map renderer holds for a marker icon; a is the renderer's handle to it.
 */
public final class MapBitmapDescriptor {
    public final IObjectWrapper a;
    public final int kind;

    public MapBitmapDescriptor(IObjectWrapper a, int kind) {
        this.a = a;
        this.kind = kind;
    }
}
