// Stand-in for androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.core.internal.compat.quirk;

import java.util.Collections;
import java.util.Set;

/**
 * Devices that write far more bytes than a JPEG holds; the image must be cut at its end marker.
 */
public class LargeJpegImageQuirk {
    /** Samsung models (upper case) known to pad their JPEGs; none is known to this stand-in. */
    public static final Set<String> a = Collections.emptySet();

    /** Whether this device pads its JPEGs for another reason; no such device is known here. */
    public static boolean b() {
        return false;
    }
}
