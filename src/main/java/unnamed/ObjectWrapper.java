package unnamed;

import android.os.IInterface;

/**
 * An object handed across to the map's service as a binder.
 */
public interface ObjectWrapper extends IInterface {
}
