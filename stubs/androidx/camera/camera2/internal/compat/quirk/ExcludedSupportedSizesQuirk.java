package androidx.camera.camera2.internal.compat.quirk;

import android.os.Build;

/**
 * Stand-in for the camera library's quirk marking devices that list output sizes they cannot
 * deliver (the camera library is not served). isSamsungJ7Api27Above() and
 * isSamsungJ7PrimeApi27Above() (the library's names; here brand and device alone decide) tell
 * the two Samsung J7 models apart, whose excluded sizes the caller lists.
 */
public class ExcludedSupportedSizesQuirk {

    /** Samsung Galaxy J7. */
    public static boolean isSamsungJ7Api27Above() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "J7XELTE".equalsIgnoreCase(Build.DEVICE);
    }

    /** Samsung Galaxy J7 Prime. */
    public static boolean isSamsungJ7PrimeApi27Above() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "ON7XELTE".equalsIgnoreCase(Build.DEVICE);
    }
}
