// Stand-in for androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk (androidx.camera is not served): only the members the app calls.
// No device list is known here: a is empty and b() finds no other device, so only the size rule of the caller applies.
package androidx.camera.core.internal.compat.quirk;

import java.util.Collections;
import java.util.Set;

public class LargeJpegImageQuirk {
    /** Upper-case models of the brand whose JPEGs carry data past their end marker. */
    public static final Set<String> a = Collections.emptySet();

    /** Whether this device, beside the listed models, writes such JPEGs. */
    public static boolean b() {
        return false;
    }
}
