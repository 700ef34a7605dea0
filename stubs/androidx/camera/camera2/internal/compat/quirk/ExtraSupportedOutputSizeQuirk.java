package androidx.camera.camera2.internal.compat.quirk;

/**
 * Stand-in for the camera library's quirk marking devices whose camera serves output sizes it
 * does not list (the camera library is not served). Registered quirks are looked up by class; the
 * sizes themselves are chosen by the caller.
 */
public class ExtraSupportedOutputSizeQuirk {
}
