// Stand-in for androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk (androidx.camera is not served): only the members the app calls.
// No device list is known here: SAMSUNG_DEVICE_MODELS is empty and isVivoProblematicDevice() finds no device, so only the size rule of the caller applies.
package androidx.camera.core.internal.compat.quirk;

import java.util.Collections;
import java.util.Set;

public class LargeJpegImageQuirk {
    /** Upper-case models of the brand whose JPEGs carry data past their end marker. */
    public static final Set<String> SAMSUNG_DEVICE_MODELS = Collections.emptySet();

    /** Whether this device is one of the Vivo models that write such JPEGs. */
    public static boolean isVivoProblematicDevice() {
        return false;
    }
}
