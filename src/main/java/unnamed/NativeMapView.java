package unnamed;

import android.os.IInterface;

/**
 * A map view living in the renderer, reached through its binder.
 */
public interface NativeMapView extends IInterface {
}
