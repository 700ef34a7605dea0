package androidx.camera.camera2.internal.compat.quirk;

import android.os.Build;

/**
 * Stand-in for the camera library's quirk marking devices that list output sizes they cannot
 * deliver (the camera library is not served). b() and c() tell the two Samsung J7 models apart,
 * whose excluded sizes the caller lists.
 */
public class ExcludedSupportedSizesQuirk {

    /** Samsung Galaxy J7. */
    public static boolean b() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "J7XELTE".equalsIgnoreCase(Build.DEVICE);
    }

    /** Samsung Galaxy J7 Prime. */
    public static boolean c() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "ON7XELTE".equalsIgnoreCase(Build.DEVICE);
    }
}
